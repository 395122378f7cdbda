/*
 * Reflection helpers that call methods and read fields by name, searching a class and then its
 * superclasses and forcing access. invokeMethod and invokeStaticMethod build parameter classes
 * from the arguments' runtime classes with toClasses, pick a matching declared method with
 * findMethod, and pass arguments through unwrapArgs. A Marker argument becomes null in both steps.
 * Any failure is logged under "ReflectionCalls" and returns null, which cannot be told apart from
 * a method that returns null.
 */
package reflect;

import android.util.Log;


import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

public final class Reflection2 {
	/**
	 * Placeholder argument that toClasses and unwrapArgs both turn into null.
	 */
	public static final class Marker<T> {
	}
	
	// Maps wrapper and primitive classes to their primitive class
	public static final HashMap primitiveTypes = new HashMap();
	
	static {
		primitiveTypes.put(Boolean.class, Boolean.TYPE);
		primitiveTypes.put(Byte.class, Byte.TYPE);
		primitiveTypes.put(Character.class, Character.TYPE);
		primitiveTypes.put(Short.class, Short.TYPE);
		primitiveTypes.put(Integer.class, Integer.TYPE);
		primitiveTypes.put(Float.class, Float.TYPE);
		primitiveTypes.put(Long.class, Long.TYPE);
		primitiveTypes.put(Double.class, Double.TYPE);
		primitiveTypes.put(Boolean.TYPE, Boolean.TYPE);
		primitiveTypes.put(Byte.TYPE, Byte.TYPE);
		primitiveTypes.put(Character.TYPE, Character.TYPE);
		primitiveTypes.put(Short.TYPE, Short.TYPE);
		primitiveTypes.put(Integer.TYPE, Integer.TYPE);
		primitiveTypes.put(Float.TYPE, Float.TYPE);
		primitiveTypes.put(Long.TYPE, Long.TYPE);
		primitiveTypes.put(Double.TYPE, Double.TYPE);
	}
	
	@SuppressWarnings("unchecked")
	public static <T> T invokeMethod(Object o, String name, Object... params) {
		try {
			Method method = findMethod(o.getClass(), name, toClasses(params));
			return (T)method.invoke(o, unwrapArgs(params));
		} catch (Exception e) {
			Log.w("ReflectionCalls", "Meet exception when call Method '" + name + "' in " + o, e);
			return null;
		}
	}
	
	@SuppressWarnings("unchecked")
	public static <T> T invokeStaticMethod(String clazz, String name, Object... params) {
		try {
			// The class is loaded by its name through Class.forName.
			Class<?> c = Class.forName(clazz);
			Method method = findMethod(c, name, toClasses(params));
			return (T)method.invoke(null, unwrapArgs(params));
		} catch (Exception e) {
			Log.w("ReflectionCalls", "Meet exception when call Method '" + name + "' in " + clazz, e);
			return null;
		}
	}
	
	/**
	 * Takes the first fitting method in getDeclaredMethods order, which has no defined order, so
	 * when two overloads both fit, which one is chosen is unspecified.
	 */
	public static Method findMethod(Class<?> clazz, String name, Class<?>... parameterTypes) throws NoSuchMethodException, SecurityException {
		boolean fit = false;
		Method invoke = null;
		Method[] methods = clazz.getDeclaredMethods();
		for (Method m : methods) {
			if (m.getName().equals(name)) {
				Class<?>[] params = m.getParameterTypes();
				if (params == null) {
					if (parameterTypes == null || parameterTypes.length == 0) {
						fit = true;
					}
				} else if (parameterTypes == null) {
					if (params.length == 0) {
						fit = true;
					}
				} else {
					if (params.length == parameterTypes.length) {
						boolean fit1 = true;
						for (int i = 0; i < params.length; i++) {
							// A null argument class fits any non-primitive parameter; otherwise
							// the parameter must be assignable from the argument's class.
							if (parameterTypes[i] == null ? params[i].isPrimitive() : !params[i].isAssignableFrom(parameterTypes[i])) {
								// Fallback for boxing: an Integer argument fits an int parameter
								// because both map to int; a null argument never fits a primitive
								// because null maps to nothing.
								if (!primitiveTypes.containsKey(params[i]) || !((Class<?>)primitiveTypes.get(params[i])).equals(primitiveTypes.get(parameterTypes[i]))) {
									fit1 = false;
									break;
								}
							}
						}
						if (fit1) {
							fit = true;
						}
					}
				}
				if (fit) {
					invoke = m;
					break;
				}
			}
		}
		if (invoke == null) {
			if (clazz.getSuperclass() == null) {
				throw new NoSuchMethodException();
			}
			// The walk stops at Object, whose null superclass ends it with NoSuchMethodException.
			return findMethod(clazz.getSuperclass(), name, parameterTypes);
		} else {
			// Forced access lets private and protected methods be called.
			invoke.setAccessible(true);
			return invoke;
		}
	}
	
	@SuppressWarnings("unchecked")
	public static <T> T getFieldValue(Class<? extends Object> clazz, Object obj, String name) throws NoSuchFieldException, IllegalAccessException {
		Field field = null;
		while(field==null) {
			try {
				field = clazz.getDeclaredField(name);
				field.setAccessible(true);
			} catch (NoSuchFieldException e) {
				clazz = clazz.getSuperclass();
			}
			// Stepping past Object leaves clazz null and ends the search.
			if(clazz==null) {
				throw new NoSuchFieldException();
			}
		}
		field.setAccessible(true);
		return (T)field.get(obj);
	}
	
	public static Class<?>[] toClasses(Object... params) {
		Class[] classes = null;
		if (params.length > 0) {
			classes = new Class[params.length];
			for (int i = 0; i < params.length; i++) {
				Object param1 = params[i];
				if (param1 != null && param1 instanceof Marker) {
					Marker marker = (Marker)param1;
					classes[i] = null;
				} else {
					// A null argument gives a null class, which findMethod treats as a wildcard
					// for object parameters.
					classes[i] = (param1 == null ? null : param1.getClass());
				}
			}
		}
		return classes;
	}
	
	public static Object[] unwrapArgs(Object... params) {
		Object[] args = null;
		// Zero arguments give a null array, which Method.invoke accepts for a method with no
		// parameters.
		if (params.length > 0) {
			args = new Object[params.length];
			for (int i = 0; i < params.length; i++) {
				Object param1 = params[i];
				if (param1 != null && param1 instanceof Marker) {
					Marker marker = (Marker)param1;
					args[i] = null;
				} else {
					args[i] = param1;
				}
			}
		}
		return args;
	}
}
