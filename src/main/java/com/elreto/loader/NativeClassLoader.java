/*
 * Defines a class loader that asks a native library for class file bytes and defines the class
 * itself when bytes come back, and otherwise delegates to the parent loader. Each result is cached
 * by name in a map that is created on first use, and the whole lookup is synchronized on the
 * loader.
 */
package com.elreto.loader;

import java.util.HashMap;

public class NativeClassLoader extends ClassLoader {
    private HashMap<String, Class> Classes = null;
    private ClassLoader Parent = null;

    /**
     * Starts as the loader of this class, and each constructor call replaces it with the newest
     * instance.
     */
    public static ClassLoader Instance = NativeClassLoader.class.getClassLoader();
    private static Class HashMapClass =  null;

    // Returns the class file bytes for the given name from the native library, or null if it has none.
    private static native byte[] loadClassBytes(String name);

    public NativeClassLoader(ClassLoader aParent) {
        super(aParent);
        // The native library has to be loaded before loadClassBytes can be called.
        System.loadLibrary("SFMiddleWare");
        Instance = this;
        Parent = aParent;
    }

    public NativeClassLoader() {
        this(NativeClassLoader.class.getClassLoader());
    }

    private Class<?> loadClassNative(String name) {
        byte[] ClassData = loadClassBytes(name);
        Class clazz = null;
        if (ClassData != null) {
            // Makes this loader the defining loader, so classes that the new class references are
            // requested through this loader as well.
            clazz = this.defineClass(name, ClassData, 0, ClassData.length);
        }
        return clazz;
        }

        // Native class data takes precedence; the parent loader is only asked when none is found.
        @Override
        protected synchronized Class<?> loadClass(String name, boolean Resolve) throws ClassNotFoundException {
            Class clazz = null;
            if (Classes != null) {
                clazz = Classes.get(name);
            }
            if (clazz == null) {
                clazz = loadClassNative(name);
                if (Classes == null) {
                    Classes = new HashMap();
                }
                // A native miss stores null, so a later request for the same name asks the native
                // side again.
                Classes.put(name, clazz);
            }
            if (clazz == null) {
                clazz = Parent.loadClass(name);
                if (Classes == null) {
                    Classes = new HashMap();
                }
                Classes.put(name, clazz);
            }
            if (clazz == null)
            throw new ClassNotFoundException();
            if (Resolve) {
            this.resolveClass(clazz);
            }
            return clazz;
            }
        }
