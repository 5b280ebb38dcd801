/*
 * Checks that NativeClassLoader defines the nested test classes itself, once, and also the classes
 * they reference, while other names go to its parent or fail with ClassNotFoundException; Instance
 * holds the latest constructed loader.
 */
package com.elreto.loader;

import static org.junit.Assert.*;

import org.junit.Test;

public class NativeClassLoaderTest {
    public static class Served { public static Object used() { return new Used(); } }
    static class Used {}

    @Test
    public void definesServedClassesOnce() throws Exception {
        NativeClassLoader loader = new NativeClassLoader();
        Class<?> served = loader.loadClass(Served.class.getName());
        assertSame(loader, served.getClassLoader());
        assertSame(served, loader.loadClass(Served.class.getName()));
        // Used is reached only through Served's code, so its loader shows how references from a
        // defined class resolve.
        assertSame(loader, served.getMethod("used").invoke(null).getClass().getClassLoader());
    }

    @Test
    public void asksParentForOtherNames() throws Exception {
        NativeClassLoader loader = new NativeClassLoader();
        assertSame(String.class, loader.loadClass("java.lang.String"));
        assertThrows(ClassNotFoundException.class, () -> loader.loadClass("no.Such"));
    }

    @Test
    public void instanceIsTheNewestLoader() {
        new NativeClassLoader();
        assertSame(new NativeClassLoader(), NativeClassLoader.Instance);
    }
}
