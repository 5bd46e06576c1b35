/*
 * Holds the settings that ViewPagerCustomAssemble copies in its constructor: image sources,
 * layout, indicator drawables and size, the auto-play flag, pager size and indicator layout mode.
 * Every setter except setSetWH returns this, so the calls can be chained.
 */
package com.brirefen.mengkatt.widget.assemble;

import android.graphics.Point;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 自定义ViewPager的属性
 */
public class ViewPagerConfig {

    List<String> imageUrl;
    List<Integer> imageRecourceId;
    /**
     * Dot size in dp; the assemble converts it with PixelTool.dp2px and also uses it as the dot
     * margin.
     */
    int pointImageSize = 10;
    ImageLoader imageLoader;
    /**
     * The layout resource inflated by the assemble; it must contain the ids that the assemble
     * looks up, at least R.id.viewPager.
     */
    int layout;
    /**
     * A boxed flag that the assemble unboxes when more than one image is given, so it needs a
     * value in that case.
     */
    Boolean isAuto;
    /**
     * Two drawables: index 0 is used for the selected dot and index 1 for the others.
     */
    int[] pointImage;
    /**
     * A zero x or y keeps the pager's layout width or height.
     */
    Point imageSize;
    /**
     * True gives square dots of fixed size; false spreads the dots by weight.
     */
    private boolean isSetWH = true; // ViewpagerPoint的布局方式  true=固定宽高布局 false=均分比例布局

    public boolean isSetWH() {
        return isSetWH;
    }

    public void setSetWH(boolean isSetWH) {
        this.isSetWH = isSetWH;
    }

    public List<String> getImageUrl() {
        return imageUrl;
    }

    public ViewPagerConfig setImageUrl(List<String> imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public List<Integer> getImageRecourceId() {
        return imageRecourceId;
    }

    public ViewPagerConfig setImageRecourceId(List<Integer> imageRecourceId) {
        this.imageRecourceId = imageRecourceId;
        return this;
    }

    public int getPointImageSize() {
        return pointImageSize;
    }

    public ViewPagerConfig setPointImageSize(int pointImageSize) {
        this.pointImageSize = pointImageSize;
        return this;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public ViewPagerConfig setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public int getLayout() {
        return layout;
    }

    public ViewPagerConfig setLayout(int layout) {
        this.layout = layout;
        return this;
    }

    public Boolean getIsAuto() {
        return isAuto;
    }

    public ViewPagerConfig setIsAuto(Boolean isAuto) {
        this.isAuto = isAuto;
        return this;
    }

    public int[] getPointImage() {
        return pointImage;
    }

    public ViewPagerConfig setPointImage(int[] pointImage) {
        this.pointImage = pointImage;
        return this;
    }

    public Point getImageSize() {
        return imageSize;
    }

    public ViewPagerConfig setImageSize(Point imageSize) {
        this.imageSize = imageSize;
        return this;
    }
    
}
