// Stand-in for Fresco's native memory library (libimagepipeline.so), which is built for Android
// and does not load on the JVM: without it Fresco's default (native) memory fails on a download
// thread, silently, and a SimpleDraweeView never shows its picture. Registered for Robolectric in
// robolectric.properties; the app's own Fresco set-up stays as it is.
package com.obdemex.smt.shadow;

import com.facebook.imagepipeline.memory.NativeMemoryChunk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;

/**
 * NativeMemoryChunk without its static block (which loads the library); its natives work on
 * off-heap memory through Unsafe.
 */
@Implements(value = NativeMemoryChunk.class, isInAndroidSdk = false)
public class ShadowNativeMemoryChunk {
    private static final sun.misc.Unsafe UNSAFE;
    private static final long BASE;

    static {
        try {
            Field field = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            UNSAFE = (sun.misc.Unsafe) field.get(null);
            BASE = UNSAFE.arrayBaseOffset(byte[].class);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long nativeAllocate(int size) {
        return UNSAFE.allocateMemory(Math.max(size, 1));
    }

    @Implementation
    protected static void nativeFree(long address) {
        UNSAFE.freeMemory(address);
    }

    @Implementation
    protected static void nativeCopyToByteArray(long address, byte[] array, int offset, int count) {
        UNSAFE.copyMemory(null, address, array, BASE + offset, count);
    }

    @Implementation
    protected static void nativeCopyFromByteArray(long address, byte[] array, int offset, int count) {
        UNSAFE.copyMemory(array, BASE + offset, null, address, count);
    }

    @Implementation
    protected static void nativeMemcpy(long dest, long src, int count) {
        UNSAFE.copyMemory(src, dest, count);
    }

    @Implementation
    protected static byte nativeReadByte(long address) {
        return UNSAFE.getByte(address);
    }
}
