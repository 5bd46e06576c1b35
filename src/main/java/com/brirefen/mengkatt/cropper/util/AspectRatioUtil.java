package com.brirefen.mengkatt.cropper.util;

/**
 * Works out one side of a crop window from the other three so that the window keeps the given
 * aspect ratio (width / height).
 */
public class AspectRatioUtil
{
    /**
     * Left coordinate for a window of the given top, right and bottom.
     */
    public static float calculateLeft(float top, float right, float bottom, float targetAspectRatio)
    {
        float height = bottom - top;
        return right - targetAspectRatio * height;
    }

    /**
     * Top coordinate for a window of the given left, right and bottom.
     */
    public static float calculateTop(float left, float right, float bottom, float targetAspectRatio)
    {
        float width = right - left;
        return bottom - width / targetAspectRatio;
    }

    /**
     * Right coordinate for a window of the given left, top and bottom.
     */
    public static float calculateRight(float left, float top, float bottom, float targetAspectRatio)
    {
        float height = bottom - top;
        return left + targetAspectRatio * height;
    }

    /**
     * Bottom coordinate for a window of the given left, top and right.
     */
    public static float calculateBottom(float left, float top, float right, float targetAspectRatio)
    {
        float width = right - left;
        return top + width / targetAspectRatio;
    }
}
