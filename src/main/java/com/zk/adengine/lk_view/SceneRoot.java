package com.zk.adengine.lk_view;

import java.util.ArrayList;

/**
 * The top of a scene: holds the elements that a layout places outside any group.
 */
public class SceneRoot {
    private final ArrayList<SceneNode> elements = new ArrayList<>();

    public void addElement(SceneNode element) {
        elements.add(element);
    }

    public ArrayList<SceneNode> getElements() {
        return elements;
    }
}
