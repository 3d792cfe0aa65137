package app.common.image;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Crops the avatar to a circle.
 */
public class ImageTransform extends CircleCrop {
}
