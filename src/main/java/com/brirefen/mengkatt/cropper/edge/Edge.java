package com.brirefen.mengkatt.cropper.edge;

import android.graphics.Rect;

import com.brirefen.mengkatt.cropper.util.AspectRatioUtil;

/**
 * Each constant keeps one mutable coordinate, and the four together form the single shared crop
 * window. Changing an edge anywhere moves it for every user.
 */
public enum Edge
{
    LEFT, TOP, RIGHT, BOTTOM;

    // Member Variables ////////////////////////////////////////////////////////

    private float mCoordinate;

    // Public Methods //////////////////////////////////////////////////////////

    /**
     * Set the edge coordinate to the given float value.
     *
     * @param f the value that the coordinate should be set to
     */
    public void setPosition(float f)
    {
        mCoordinate = f;
    }

    /**
     * Offset the coordinate value by the given amount.
     *
     * @param f the amount that the edge should be changed
     */
    public void offsetPosition(float f)
    {
        mCoordinate += f;
    }

    /**
     * Get the edge coordinate.
     *
     * @return the current coordinate value represented by the edge
     */
    public float getPosition()
    {
        return mCoordinate;
    }

    /**
     * Update the coordinate value of the edge based on the given touch point.
     *
     * @param x x-coordinate of the active touch point
     * @param y y-coordinate of the active touch point
     * @param imageRect display area of the image
     * @param snapRadius the snap radius
     * @param aspectRatio the current aspect ratio
     */
    public void updateFromTouch(float x, float y, Rect imageRect, float snapRadius, float aspectRatio)
    {
        // Only the touch coordinate on this edge's axis is used: x for LEFT and RIGHT, y for TOP
        // and BOTTOM.
        switch (this)
        {
            case LEFT:
                mCoordinate = clampLeft(x, imageRect, snapRadius, aspectRatio);
                return;

            case TOP:
                mCoordinate = clampTop(y, imageRect, snapRadius, aspectRatio);
                return;

            case RIGHT:
                mCoordinate = clampRight(x, imageRect, snapRadius, aspectRatio);
                return;

            case BOTTOM:
                mCoordinate = clampBottom(y, imageRect, snapRadius, aspectRatio);
                return;
        }
    }

    /**
     * Recalculate this edge from the other three so the window fits the given aspect ratio.
     *
     * @param targetAspectRatio the aspect ratio that should be used
     */
    public void adjustToRatio(float targetAspectRatio)
    {
        // All four positions are read before writing. The new value depends only on the other
        // three, so this edge's old value is discarded.
        float left = LEFT.getPosition();
        float top = TOP.getPosition();
        float right = RIGHT.getPosition();
        float bottom = BOTTOM.getPosition();

        switch (this)
        {
            case LEFT:
                mCoordinate = AspectRatioUtil.calculateLeft(top, right, bottom, targetAspectRatio);
                return;

            case RIGHT:
                mCoordinate = AspectRatioUtil.calculateRight(left, top, bottom, targetAspectRatio);
                return;

            case TOP:
                mCoordinate = AspectRatioUtil.calculateTop(left, right, bottom, targetAspectRatio);
                return;

            case BOTTOM:
                mCoordinate = AspectRatioUtil.calculateBottom(left, top, right, targetAspectRatio);
                return;
        }
    }

    /**
     * Check whether snapping the given edge to the image bounds, with this edge recalculated for
     * the aspect ratio, would put the crop window outside the image bounds.
     *
     * @param edge the edge forming a corner with this edge
     * @param imageRect image bounds coordinates
     * @param aspectRatio the current aspect ratio
     * @return true if the crop window would be out of image bounds, or if the two edges form no corner
     */
    public boolean checkCrossing(Edge edge, Rect imageRect, float aspectRatio)
    {
        // This is the distance edge would travel to reach its image side. The side opposite edge
        // is shifted the same amount the other way. Example: bottom at 90 and image bottom at 100
        // give 10, so a top at 20 becomes 10.
        float horizontalMargin = edge.distanceToRect(imageRect);

        switch (this)
        {
            case LEFT:
                // LEFT and RIGHT pair only with TOP or BOTTOM, and TOP and BOTTOM only with LEFT
                // or RIGHT. Any other pair falls through to return true.
                if (!edge.equals(TOP))
                {
                    if (edge.equals(BOTTOM))
                    {
                        float bottom = imageRect.bottom;
                        float top = TOP.getPosition() - horizontalMargin;
                        float right = RIGHT.getPosition();
                        return isOutsideRect(top, AspectRatioUtil.calculateLeft(top, right, bottom, aspectRatio), bottom, right, imageRect);
                    }
                }
                else
                {
                    float top = imageRect.top;
                    float bottom = BOTTOM.getPosition() - horizontalMargin;
                    float right = RIGHT.getPosition();
                    return isOutsideRect(top, AspectRatioUtil.calculateLeft(top, right, bottom, aspectRatio), bottom, right, imageRect);
                }
                break;

            case TOP:
                if (!edge.equals(LEFT))
                {
                    if (edge.equals(RIGHT))
                    {
                        float right = imageRect.right;
                        float left = LEFT.getPosition() - horizontalMargin;
                        float bottom = BOTTOM.getPosition();
                        return isOutsideRect(AspectRatioUtil.calculateTop(left, right, bottom, aspectRatio), left, bottom, right, imageRect);
                    }
                }
                else
                {
                    float left = imageRect.left;
                    float right = RIGHT.getPosition() - horizontalMargin;
                    float bottom = BOTTOM.getPosition();
                    return isOutsideRect(AspectRatioUtil.calculateTop(left, right, bottom, aspectRatio), left, bottom, right, imageRect);
                }
                break;

            case RIGHT:
                if (!edge.equals(TOP))
                {
                    if (edge.equals(BOTTOM))
                    {
                        float bottom = imageRect.bottom;
                        float top = TOP.getPosition() - horizontalMargin;
                        float left = LEFT.getPosition();
                        return isOutsideRect(top, left, bottom, AspectRatioUtil.calculateRight(left, top, bottom, aspectRatio), imageRect);
                    }
                }
                else
                {
                    float top = imageRect.top;
                    float bottom = BOTTOM.getPosition() - horizontalMargin;
                    float left = LEFT.getPosition();
                    return isOutsideRect(top, left, bottom, AspectRatioUtil.calculateRight(left, top, bottom, aspectRatio), imageRect);
                }
                break;

            case BOTTOM:
                if (!edge.equals(LEFT))
                {
                    if (edge.equals(RIGHT))
                    {
                        float right = imageRect.right;
                        float left = LEFT.getPosition() - horizontalMargin;
                        float top = TOP.getPosition();
                        return isOutsideRect(top, left, AspectRatioUtil.calculateBottom(left, top, right, aspectRatio), right, imageRect);
                    }
                }
                else
                {
                    float left = imageRect.left;
                    float right = RIGHT.getPosition() - horizontalMargin;
                    float top = TOP.getPosition();
                    return isOutsideRect(top, left, AspectRatioUtil.calculateBottom(left, top, right, aspectRatio), right, imageRect);
                }
                break;
        }

        // The two edges form no corner.
        return true;
    }

    /**
     * Check if the given window bounds are outside of the image bounding box.
     *
     * @param horizontalScaled top coordinate of the window
     * @param verticalScaled left coordinate of the window
     * @param verticalTarget bottom coordinate of the window
     * @param horizontalTarget right coordinate of the window
     * @param imageRect image bounds coordinates
     * @return true if the current image bounds do not contain the given window bounds
     */
    private boolean isOutsideRect(float horizontalScaled, float verticalScaled, float verticalTarget, float horizontalTarget, Rect imageRect)
    {
        // The arguments are taken in the order top, left, bottom, right, whatever their names say.
        return ((horizontalScaled < imageRect.top) || (verticalScaled < imageRect.left) || (verticalTarget > imageRect.bottom) || (horizontalTarget > imageRect.right));
    }

    /**
     * Move the edge onto the matching side of the given rect.
     *
     * @param imageRect image bounds coordinates
     * @return the distance the edge was moved
     */
    public float snapToRect(Rect imageRect)
    {
        // The move is returned signed. Example: left at 12 and rect.left at 0 returns -12.
        float oldCoordinate = mCoordinate;
        switch (this)
        {
            case LEFT:
                mCoordinate = imageRect.left;
                break;

            case TOP:
                mCoordinate = imageRect.top;
                break;

            case RIGHT:
                mCoordinate = imageRect.right;
                break;

            case BOTTOM:
                mCoordinate = imageRect.bottom;
                break;
        }

        return mCoordinate - oldCoordinate;
    }

    /**
     * Find the adjustment needed to move the edge to the matching side of the given rect.
     *
     * @param rect the rect to measure against
     */
    public float distanceToRect(Rect rect)
    {
        float dist;

        // A positive result means the rect side lies at a larger coordinate than the edge.
        // Example: RIGHT at 80 and rect.right at 100 gives 20.
        switch (this)
        {
            case LEFT:
                dist = rect.left - mCoordinate;
                break;

            case TOP:
                dist = rect.top - mCoordinate;
                break;

            case RIGHT:
                dist = rect.right - mCoordinate;
                break;

            case BOTTOM:
                dist = rect.bottom - mCoordinate;
                break;

            // Unreachable for the four constants; it only satisfies definite assignment.
            default:
                dist = 0;
        }

        return dist;
    }

    /**
     * Get the width of the crop window.
     */
    public static float getFrameWidth()
    {
        // This is not checked, so it goes negative if RIGHT lies left of LEFT.
        return RIGHT.getPosition() - LEFT.getPosition();
    }

    /**
     * Get the height of the crop window.
     */
    public static float getFrameHeight()
    {
        return BOTTOM.getPosition() - TOP.getPosition();
    }

    /**
     * Return whether the window edge is close to the bounding rect edge.
     *
     * @param rect rect of edge coordinates
     * @param threshold single dimension distance to rect bounds
     * @return true if the edge is less than threshold distance inside the rect side, or beyond it
     */
    public boolean isNearEdge(Rect rect, float threshold)
    {
        boolean nearEdge = false;

        // Distances are measured inward from the rect side. An edge past its side gives a negative
        // difference and so always counts as near.
        switch (this)
        {
            case LEFT:
                nearEdge = ((mCoordinate - rect.left) < threshold);
                break;

            case TOP:
                nearEdge = ((mCoordinate - rect.top) < threshold);
                break;

            case RIGHT:
                nearEdge = ((rect.right - mCoordinate) < threshold);
                break;

            case BOTTOM:
                nearEdge = ((rect.bottom - mCoordinate) < threshold);
                break;
        }

        return nearEdge;
    }

    // Private Methods /////////////////////////////////////////////////////////

    /**
     * Calculates the left x-coordinate for a touch, snapping to the rect and keeping the window
     * at least 40 wide and 40 high.
     *
     * @param x the x-coordinate to clamp
     * @param rect the bounding rectangle to snap the x-coordinate to
     * @param maxWidth the snap radius
     * @param targetAspectRatio the desired aspect ratio of the crop frame
     *
     * @return the clamped x-coordinate
     */
    private static float clampLeft(float x, Rect rect, float maxWidth, float targetAspectRatio)
    {
        // A touch within the snap radius of the side, or beyond it, snaps to the side and skips
        // the minimum-size limits.
        if ((x - rect.left) < maxWidth)
        {
            return rect.left;
        }

        float right = RIGHT.getPosition();
        // Example: right at 200 and x at 170 gives a limit of 160, so the width stays 40. With
        // aspect 2 and x at 130, the height would be 35, so the limit is 200 - 80 = 120, for a
        // width of 80 and a height of 40.
        float limitByWidth = (x >= right - 40.0F) ? (right - 40.0F) : Float.POSITIVE_INFINITY;
        float limitByHeight = ((right - x) / targetAspectRatio <= 40.0F) ? (right - 40.0F * targetAspectRatio) : Float.POSITIVE_INFINITY;
        // Infinity means no limit applies, so min keeps x unless a limit is smaller.
        return Math.min(x, Math.min(limitByWidth, limitByHeight));
    }

    /**
     * Calculates the right x-coordinate for a touch, snapping to the rect and keeping the window
     * at least 40 wide and 40 high.
     *
     * @param x the x-coordinate to clamp
     * @param rect the bounding rectangle to snap the x-coordinate to
     * @param minWidth the snap radius
     * @param targetAspectRatio the desired aspect ratio of the crop frame
     *
     * @return the clamped x-coordinate
     */
    private static float clampRight(float x, Rect rect, float minWidth, float targetAspectRatio)
    {
        // Mirror of clampLeft: a touch within the radius of the right side, or past it, snaps
        // there.
        if ((rect.right - x) < minWidth)
        {
            return rect.right;
        }

        float left = LEFT.getPosition();
        float limitByWidth = (x <= left + 40.0F) ? (left + 40.0F) : Float.NEGATIVE_INFINITY;
        // Example: left at 0, aspect 2, x at 60 gives a height of 30, so x is pushed to 80 for a
        // height of 40.
        float limitByHeight = ((x - left) / targetAspectRatio <= 40.0F) ? (left + 40.0F * targetAspectRatio) : Float.NEGATIVE_INFINITY;
        return Math.max(x, Math.max(limitByWidth, limitByHeight));
    }

    /**
     * Calculates the top y-coordinate for a touch, snapping to the rect and keeping the window
     * at least 40 high and the matching width.
     *
     * @param y the y-coordinate to clamp
     * @param rect the bounding rectangle to snap the y-coordinate to
     * @param minHeight the snap radius
     * @param targetAspectRatio the desired aspect ratio of the crop frame
     *
     * @return the clamped y-coordinate
     */
    private static float clampTop(float y, Rect rect, float minHeight, float targetAspectRatio)
    {
        // A touch within the radius of the top side, or above it, snaps there without size limits.
        if ((y - rect.top) < minHeight)
        {
            return rect.top;
        }

        float bottom = BOTTOM.getPosition();
        float limitByHeight = (y >= bottom - 40.0F) ? (bottom - 40.0F) : Float.POSITIVE_INFINITY;
        // The width is the height times the aspect ratio. Example: aspect 0.5, bottom at 300, y at
        // 240 gives a width of 30, so the limit is 300 - 80 = 220.
        float limitByWidth = ((bottom - y) * targetAspectRatio <= 40.0F) ? (bottom - 40.0F / targetAspectRatio) : Float.POSITIVE_INFINITY;
        // Infinity means no limit, so min keeps y unless a limit is smaller.
        return Math.min(y, Math.min(limitByHeight, limitByWidth));
    }

    /**
     * Calculates the bottom y-coordinate for a touch, snapping to the rect and keeping the window
     * at least 40 high and the matching width.
     *
     * @param y the y-coordinate to clamp
     * @param rect the bounding rectangle to snap the y-coordinate to
     * @param minHeight the snap radius
     * @param targetAspectRatio the desired aspect ratio of the crop frame
     *
     * @return the clamped y-coordinate
     */
    private static float clampBottom(float y, Rect rect, float minHeight, float targetAspectRatio)
    {
        float newMaxY;
        // A touch within the radius of the bottom side, or below it, snaps there. Otherwise the
        // edge is pushed down to keep a height of 40 and the matching width of 40.
        if ((rect.bottom - y) < minHeight)
        {
            newMaxY = rect.bottom;
        }
        else
        {
            float top = TOP.getPosition();
            float limitByHeight = (y <= top + 40.0F) ? (top + 40.0F) : Float.NEGATIVE_INFINITY;
            float limitByWidth = ((y - top) * targetAspectRatio <= 40.0F) ? (top + 40.0F / targetAspectRatio) : Float.NEGATIVE_INFINITY;
            // Negative infinity means no limit, so max keeps y unless a limit is larger.
            newMaxY = Math.max(y, Math.max(limitByWidth, limitByHeight));
        }

        return newMaxY;
    }
}
