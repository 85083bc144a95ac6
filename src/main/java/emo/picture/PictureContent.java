package emo.picture;

import emo.core.shape.ObjectContent;

/**
 * Stand-in for the engine's picture content of a shape: keeps the picture's source path and
 * its image.
 */
public class PictureContent implements ObjectContent {

	private String imagePath;
	private com.android.a.a.e.e image;

	public String getImagePath() {
		return imagePath;
	}

	public com.android.a.a.e.e getImage() {
		return image;
	}
}
