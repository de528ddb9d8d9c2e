/* Stand-in for AndEngine GLES1's GLHelper: the renderer is not rebuilt, so these GL state calls do nothing. */
package org.anddev.andengine.opengl.util;

import javax.microedition.khronos.opengles.GL10;

public class GLHelper {

	public static void enableTextures(final GL10 pGL) {
	}

	public static void enableDither(final GL10 pGL) {
	}
}
