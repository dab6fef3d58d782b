/*
 * Stand-in for SDL's native library (libSDL2.so), which the launcher and the SDL activity load
 * first. The game's JNI functions stand in native-lib.c, so this library holds nothing.
 */
