/*
 * Keeps a fixed static map from class-name keys to proxy class names, filled once when the class
 * loads and never written afterwards. Callers look up a proxy name with getClassName, turn that
 * name into an instance by reflection with getProxy, and can ask isOA whether a running activity's
 * class is one of the registered proxy names.
 */
package top.proxy.about;

import android.app.Activity;

import androidx.lifecycle.component.IActivityLifecycle;

import com.xmiles.step_xmiles.AppLog;

import java.io.Serializable;
import java.util.HashMap;

/**
 * OA 代理类的映射表
 * 
 */
public class ActivityProxyRegistry  implements Serializable{
	
	/**
	 * Keys are the names passed to getClassName, and values are the proxy class names that isOA
	 * compares against. A later put with an equal key replaces the earlier value, so each key
	 * keeps only its last mapping.
	 */
	private static HashMap<String, String > classNameMap = new HashMap<String, String>();
	
	static{
		// Each key and value is decoded at class-load time, and an exception from decode here
		// makes the class fail to initialize.
		classNameMap.put(AppLog.decode(""), 
				AppLog.decode(""));

		classNameMap.put(AppLog.decode(""), 
				AppLog.decode(""));

		classNameMap.put(AppLog.decode(""), 
				AppLog.decode(""));

		classNameMap.put(AppLog.decode(""), 
				AppLog.decode(""));

		classNameMap.put(AppLog.decode(""), 
				AppLog.decode(""));

		classNameMap.put(AppLog.decode(""), 
				AppLog.decode(""));

		classNameMap.put(AppLog.decode(""), 
				AppLog.decode(""));

		classNameMap.put(AppLog.decode(""), 
				AppLog.decode(""));

		classNameMap.put(AppLog.decode(""), 
				AppLog.decode(""));

		classNameMap.put(AppLog.decode(""), 
				AppLog.decode(""));

		classNameMap.put(AppLog.decode(""), 
				AppLog.decode(""));

		classNameMap.put(AppLog.decode(""), 
				AppLog.decode(""));

		classNameMap.put(AppLog.decode(""), 
				AppLog.decode(""));

		classNameMap.put(AppLog.decode(""), 
				AppLog.decode(""));

		classNameMap.put(AppLog.decode(""), 
				AppLog.decode(""));

		classNameMap.put(AppLog.decode(""), 
				AppLog.decode(""));

		classNameMap.put(AppLog.decode(""), 
				AppLog.decode(""));

		classNameMap.put(AppLog.decode(""), 
				AppLog.decode(""));

		classNameMap.put(AppLog.decode(""), 
				AppLog.decode(""));

		classNameMap.put(AppLog.decode(""), 
				AppLog.decode(""));

		classNameMap.put(AppLog.decode(""), 
				AppLog.decode(""));

		classNameMap.put(AppLog.decode(""), 
				AppLog.decode(""));

		classNameMap.put(AppLog.decode(""), 
				AppLog.decode(""));

		classNameMap.put(AppLog.decode(""), 
				AppLog.decode(""));

		classNameMap.put(AppLog.decode(""), 
				AppLog.decode(""));

		classNameMap.put(AppLog.decode(""), 
				AppLog.decode(""));

		classNameMap.put(AppLog.decode(""), 
				AppLog.decode(""));

		classNameMap.put(AppLog.decode(""), 
				AppLog.decode(""));

		classNameMap.put(AppLog.decode(""), 
				AppLog.decode(""));
		
	}
	
	/**
	 * 获取映射的代理类名
	 * @param classKey 原始类名
	 * @return 代理类名，未注册时为 null
	 */
	public static String getClassName(String classKey) {
		// Unregistered keys give null, and passing that null on to getProxy would throw a
		// NullPointerException from Class.forName, which is not caught there.
		return classNameMap.get(classKey);
	}
	
	/**
	 * 按类名创建代理实例
	 * @param className 代理类名
	 * @return 代理实例，失败时为 null
	 */
	public static IActivityLifecycle  getProxy(String className) {
		try {
			// Needs an accessible no-argument constructor. If the class does not implement
			// IActivityLifecycle, the cast throws an uncaught ClassCastException, and exceptions
			// thrown by the constructor itself also propagate.
			return (IActivityLifecycle) Class.forName(className).newInstance();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		
		// Reached only after one of the three caught reflection failures.
		return null;
	}

	
	/**
	 * 是否为已注册的代理类
	 * @param activity 类，以便检测是否为OA插件
	 * @return 是否已注册
	 */
	public static boolean isOA(Activity activity) {
		// Matches the values, not the keys, by exact fully qualified name, so a subclass of a
		// registered proxy does not count. A null activity throws a NullPointerException.
		return classNameMap.containsValue(  activity.getClass().getName() );
	}

}
