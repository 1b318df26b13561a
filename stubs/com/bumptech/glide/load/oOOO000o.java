// Stand-in: the image-request options name this type, which real Glide doesn't have; none of
// its members is called.
package com.bumptech.glide.load;

public class oOOO000o {
}
