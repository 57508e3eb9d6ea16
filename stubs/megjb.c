/*
 * Stand-in for the billing SDK's native library megjb, which cannot be had here. The build compiles
 * it into libmegjb.so on the tests' java.library.path, so that CmgameApplication's
 * System.loadLibrary("megjb") succeeds. The game calls nothing in it.
 */
int megjb_present = 1;
