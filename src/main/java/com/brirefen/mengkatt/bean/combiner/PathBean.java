/*
 * Builds preset collage layouts as polygons scaled to a given canvas size. getPathList picks a
 * builder by frame count, and each builder fills a list of ParentPath layouts, one ChildPath per
 * photo slot. Each slot's absolute corner points go into outerPath; setViewWAndH then measures the
 * slot's bounding box and passes it, with a shape id, to initInnerPoints, which writes a clip
 * polygon relative to that box into innerPath. The two- and three-frame builders also fill
 * screenCoordinates. The list, the current layout and the current slot are instance fields reused
 * across calls, so each build overwrites the previous result.
 */
package com.brirefen.mengkatt.bean.combiner;

import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the layouts being built, plus the circle measurements that the five-frame builder computes
 * and its inner shapes reuse.
 */
public class PathBean {
/**
 * chordLength, reachX, centerDistance and edgeHeight are written only in initPath5 and read only
 * by the 511 to 515 cases of initInnerPoints; until a five-frame build runs they stay 0.
 */
private int chordLength;   // 弦长
    private int reachX;//右下角x坐标
    private int centerDistance;//圆心与中点距离
    private int edgeHeight;//底部Y坐标
    /**
     * Holds one ParentPath per alternative layout: three for two or three frames, one for four or
     * five.
     */
    private List<ParentPath> mFrameList;//用于约束各个子项的坐标范围
    private ParentPath mParentPath; //每个父项中可含多个子项，并约束子项之间的坐标范围
    /**
     * mParentPath and childPath are working cursors that the builders reassign for every new
     * layout and slot, so after a build they just point at the last ones created.
     */
    private ChildPath childPath;   //子项的坐标以及宽高信息

    //该方法初始化约束坐标范围
    public List<ParentPath> getPathList(int width, int height, int frameWidth, int frameCount) {
        // Only counts 2 to 5 trigger a build. Any other count builds nothing and returns
        // mFrameList as it stands: null before the first build, otherwise the list from the last
        // build.
        switch (frameCount) {
            case 2:
                //类型二
                initPath2(width, height, frameWidth);
                break;
            case 3:
                //类型三
                initPath3(width, height, frameWidth);
                break;
            case 4:
                //类型四
                initPath4(width, height, frameWidth);
                break;
            case 5:
                //类型五
                initPath5(width, height, frameWidth);
                break;
            default:
                break;
        }
        return mFrameList;
    }


    //初始化类型二的坐标约束
    private void initPath2(int width, int height, int frameWidth) {
        // Clearing comes first, so the three layouts below replace any earlier result instead of
        // being appended to it.
        mFrameList = getFrameList();
        mParentPath = new ParentPath(this);
        //初始化第1张相框
        childPath = new ChildPath(this);
        // For a 720 by 960 canvas, width / 18 is 40 and height * 9 / 192 is 45. This top slot
        // therefore spans (40,45) to (680,457), and the bottom slot below starts at y 502, leaving
        // a 45 pixel gap.
        childPath.outerPath.add(new Point(width / 18, height * 9 / 192));
        childPath.outerPath.add(new Point(width - width / 18, height * 9 / 192));
        childPath.outerPath.add(new Point(width - width / 18, (height - height * 9 / 192) / 2));
        childPath.outerPath.add(new Point(width / 18, (height - height * 9 / 192) / 2));
        // setViewWAndH must run only after all outer points are added, because it reads the whole
        // outerPath. Shape 351 fills the slot's box with a plain rectangle.
        setViewWAndH(frameWidth, childPath, 351);
        childPath.screenCoordinates.addAll(childPath.outerPath); //初始化事直接将outerPath的坐标值赋给screenCoordinates
        mParentPath.add(childPath);

        //初始化第2张相框
        childPath = new ChildPath(this);
        childPath.outerPath.add(new Point(width / 18, (height + height * 9 / 192) / 2));
        childPath.outerPath.add(new Point(width - width / 18, (height + height * 9 / 192) / 2));
        childPath.outerPath.add(new Point(width - width / 18, height - height * 9 / 192));
        childPath.outerPath.add(new Point(width / 18, height - height * 9 / 192));
        setViewWAndH(frameWidth, childPath, 351);
        childPath.screenCoordinates.addAll(childPath.outerPath); //初始化事直接将outerPath的坐标值赋给screenCoordinates
        mParentPath.add(childPath);
        mFrameList.add(mParentPath);

        // The second layout pairs a large top-left slot, (40,45) to (506,670) at 720 by 960, with
        // a bottom-right slot starting at (226,305), so their boxes overlap.
        mParentPath = new ParentPath(this);
        //初始化第1张相框
        childPath = new ChildPath(this);
        childPath.outerPath.add(new Point(width / 18, height * 9 / 192));
        childPath.outerPath.add(new Point((width + width / 18) * 2 / 3, height * 9 / 192));
        childPath.outerPath.add(new Point((width + width / 18) * 2 / 3, (height + height * 9 / 192) * 2 / 3));
        childPath.outerPath.add(new Point(width / 18, (height + height * 9 / 192) * 2 / 3));
        setViewWAndH(frameWidth, childPath, 351);
        // These screenCoordinates match outerPath except the third corner, which moves to the
        // second slot's top-left corner, (226,305) at 720 by 960.
        childPath.screenCoordinates.add(new Point(width / 18, height * 9 / 192));
        childPath.screenCoordinates.add(new Point((width + width / 18) * 2 / 3, height * 9 / 192));
        childPath.screenCoordinates.add(new Point((width - width / 18) / 3, (height - height * 9 / 192) / 3));
        childPath.screenCoordinates.add(new Point(width / 18, (height + height * 9 / 192) * 2 / 3));
        mParentPath.add(childPath);
        //初始化第2张相框
        childPath = new ChildPath(this);
        childPath.outerPath.add(new Point((width - width / 18) / 3, (height - height * 9 / 192) / 3));
        childPath.outerPath.add(new Point(width - width / 18, (height - height * 9 / 192) / 3));
        childPath.outerPath.add(new Point(width - width / 18, height - height * 9 / 192));
        childPath.outerPath.add(new Point((width - width / 18) / 3, height - height * 9 / 192));
        setViewWAndH(frameWidth, childPath, 351);
        childPath.screenCoordinates.addAll(childPath.outerPath); //初始化事直接将outerPath的坐标值赋给screenCoordinates
        mParentPath.add(childPath);
        mFrameList.add(mParentPath);

        // The third layout pairs a full-canvas slot with a smaller slot in its lower-left part.
        mParentPath = new ParentPath(this);
        //初始化第1张相框
        childPath = new ChildPath(this);
        childPath.outerPath.add(new Point(width / 18, height * 9 / 192));
        childPath.outerPath.add(new Point(width - width / 18, height * 9 / 192));
        childPath.outerPath.add(new Point(width - width / 18, height - height * 9 / 192));
        childPath.outerPath.add(new Point(width / 18, height - height * 9 / 192));
        setViewWAndH(frameWidth, childPath, 351);
        // These six screenCoordinates cut the lower-left region out of the full rectangle, from x
        // 3 * width / 5 up to y 4 * height / 7. At 720 by 960 that gives (40,45), (680,45),
        // (680,915), (432,915), (432,548), (40,548).
        childPath.screenCoordinates.add(new Point(width / 18, height * 9 / 192));
        childPath.screenCoordinates.add(new Point(width - width / 18, height * 9 / 192));
        childPath.screenCoordinates.add(new Point(width - width / 18, height - height * 9 / 192));
        childPath.screenCoordinates.add(new Point(3 * width / 5, height - height * 9 / 192));
        childPath.screenCoordinates.add(new Point(3 * width / 5, 4 * height / 7));
        childPath.screenCoordinates.add(new Point(width / 18, 4 * height / 7));
        mParentPath.add(childPath);
        //初始化第2张相框
        childPath = new ChildPath(this);
        // The left x and the bottom y both use width / 18 * 2, which is 80 for width 720. The
        // bottom edge therefore sits at height - 80, 880 for height 960, and depends on the width
        // as well.
        childPath.outerPath.add(new Point(width / 18 * 2, 4 * height / 7));
        childPath.outerPath.add(new Point(3 * width / 5, 4 * height / 7));
        childPath.outerPath.add(new Point(3 * width / 5, height - width / 18 * 2));
        childPath.outerPath.add(new Point(width / 18 * 2, height - width / 18 * 2));
        setViewWAndH(frameWidth, childPath, 351);
        childPath.screenCoordinates.addAll(childPath.outerPath); //初始化事直接将outerPath的坐标值赋给screenCoordinates
        mParentPath.add(childPath);
        mFrameList.add(mParentPath);
    }


    //初始化类型三的坐标约束
    private void initPath3(int width, int height, int frameWidth) {
        // First layout: a wide top slot and two smaller overlapping slots below it.
        mFrameList = getFrameList();
        //第一步首先推算出三个锁相的范围约束
        int mMarginLeft = 20 * width / 720;
        int mMarginTop = 20 * height / 960;

        // These constants scale from a 720 by 960 reference, so at that size each equals its
        // literal. Slot two is (350,470) to (650,870), slot three is (70,510) to (370,910), and
        // both margins are 20. Multiplying before dividing keeps integer precision.
        int mCropPoint1Left = 350 * width / 720;
        int mCropPoint1Top = height - 490 * height / 960;

        int mCropPoint2Right = width - 70 * width / 720;
        int mCropPoint2Bottom = height - 90 * height / 960;

        int mCropPoint3Left = 70 * width / 720;
        int mCropPoint3Top = height - 450 * height / 960;

        int mCropPoint3Right = 370 * width / 720;
        int mCropPoint3Bottom = height - 50 * height / 960;
        //初始化第一种相框布局
        mParentPath = new ParentPath(this);
        //初始化第1张相框待裁剪区域
        childPath = new ChildPath(this);
        // Slot one's box is the top band down to (height - mMarginTop) * 630 / 960, which is 616
        // at height 960.
        childPath.outerPath.add(new Point(mMarginLeft, mMarginTop));
        childPath.outerPath.add(new Point(width - mMarginLeft, mMarginTop));
        childPath.outerPath.add(new Point(width - mMarginLeft, (height - mMarginTop) * 630 / 960));
        childPath.outerPath.add(new Point(mMarginLeft, (height - mMarginTop) * 630 / 960));
        setViewWAndH(frameWidth, childPath, 351);
        // The ten screenCoordinates follow the band's edge but step up around slots two and three.
        // At the reference size they go from (700,616) in to (650,616), up to y 470, left to x
        // 350, down to y 510, left to x 70, and back down to 616.
        childPath.screenCoordinates.add(new Point(mMarginLeft, mMarginTop));
        childPath.screenCoordinates.add(new Point(width - mMarginLeft, mMarginTop));
        childPath.screenCoordinates.add(new Point(width - mMarginLeft, (height - mMarginTop) * 630 / 960));
        childPath.screenCoordinates.add(new Point(mCropPoint2Right, (height - mMarginTop) * 630 / 960));
        childPath.screenCoordinates.add(new Point(mCropPoint2Right, mCropPoint1Top));
        childPath.screenCoordinates.add(new Point(mCropPoint1Left, mCropPoint1Top));
        childPath.screenCoordinates.add(new Point(mCropPoint1Left, mCropPoint3Top));
        childPath.screenCoordinates.add(new Point(mCropPoint3Left, mCropPoint3Top));
        childPath.screenCoordinates.add(new Point(mCropPoint3Left, (height - mMarginTop) * 630 / 960));
        childPath.screenCoordinates.add(new Point(mMarginLeft, (height - mMarginTop) * 630 / 960));
        mParentPath.add(childPath);
        //初始化第2张相框锁相区域
        childPath = new ChildPath(this);
        // At the reference size, slots two and three overlap in x 350 to 370 and y 510 to 870.
        // Both keep their outerPath as screenCoordinates.
        childPath.outerPath.add(new Point(mCropPoint1Left, mCropPoint1Top));
        childPath.outerPath.add(new Point(mCropPoint2Right, mCropPoint1Top));
        childPath.outerPath.add(new Point(mCropPoint2Right, mCropPoint2Bottom));
        childPath.outerPath.add(new Point(mCropPoint1Left, mCropPoint2Bottom));
        setViewWAndH(frameWidth, childPath, 351);
        childPath.screenCoordinates.addAll(childPath.outerPath);
        mParentPath.add(childPath);
        //初始化第3张相框锁相区域
        childPath = new ChildPath(this);
        childPath.outerPath.add(new Point(mCropPoint3Left, mCropPoint3Top));
        childPath.outerPath.add(new Point(mCropPoint3Right, mCropPoint3Top));
        childPath.outerPath.add(new Point(mCropPoint3Right, mCropPoint3Bottom));
        childPath.outerPath.add(new Point(mCropPoint3Left, mCropPoint3Bottom));
        setViewWAndH(frameWidth, childPath, 351);
        childPath.screenCoordinates.addAll(childPath.outerPath); //初始化事直接将outerPath的坐标值赋给screenCoordinates
        mParentPath.add(childPath);

        mFrameList.add(mParentPath);


        //初始化第二种相框布局
        int margin = width / 30;
        // Second layout: two slots side by side on top and one wide slot below. At 720 by 960,
        // margin is 24, frameBorderRadiu is 40, frameBottomY is 45 and height / 46 is 20.
        int frameBorderRadiu = width / 18;
        int frameBottomY = height * 9 / 192;
        //初始化第1张相框待裁剪区域
        mParentPath = new ParentPath(this);
        childPath = new ChildPath(this);
        childPath.outerPath.add(new Point(margin, height / 46));
        // The top-left slot ends at x (720 - 24 - 20) / 2 = 338, and the top-right slot starts at
        // (720 + 24 + 20) / 2 = 382. That leaves a 44 pixel gap around the centre, and both slots
        // end at y 470.
        childPath.outerPath.add(new Point((width - margin - frameBorderRadiu / 2) / 2, height / 46));
        childPath.outerPath.add(new Point((width - margin - frameBorderRadiu / 2) / 2, (height - height / 46) / 2));
        childPath.outerPath.add(new Point(margin, (height - height / 46) / 2));
        setViewWAndH(frameWidth, childPath, 351);
        childPath.screenCoordinates.addAll(childPath.outerPath); //初始化事直接将outerPath的坐标值赋给screenCoordinates
        mParentPath.add(childPath);
        //初始化第2张相框待裁剪区域
        childPath = new ChildPath(this);
        childPath.outerPath.add(new Point((width + margin + frameBorderRadiu / 2) / 2, height / 46));
        childPath.outerPath.add(new Point(width - margin, height / 46));
        childPath.outerPath.add(new Point(width - margin, (height - height / 46) / 2));
        childPath.outerPath.add(new Point((width + margin + frameBorderRadiu / 2) / 2, (height - height / 46) / 2));
        setViewWAndH(frameWidth, childPath, 351);
        childPath.screenCoordinates.addAll(childPath.outerPath); //初始化事直接将outerPath的坐标值赋给screenCoordinates
        mParentPath.add(childPath);
        //初始化第3张相框待裁剪区域
        childPath = new ChildPath(this);
        // The bottom slot starts at (960 + 20 + 45) / 2 = 512, which is 42 pixels below the top
        // row.
        childPath.outerPath.add(new Point(margin, (height + height / 46 + frameBottomY) / 2));
        childPath.outerPath.add(new Point(width - margin, (height + height / 46 + frameBottomY) / 2));
        childPath.outerPath.add(new Point(width - margin, height - height / 46));
        childPath.outerPath.add(new Point(margin, height - height / 46));
        setViewWAndH(frameWidth, childPath, 351);
        childPath.screenCoordinates.addAll(childPath.outerPath);  //初始化事直接将outerPath的坐标值赋给screenCoordinates
        mParentPath.add(childPath);
        mFrameList.add(mParentPath);


        //初始化第三种相框布局
        mParentPath = new ParentPath(this);
        // Third layout: three overlapping slots whose shape ids 352, 353 and 354 give slanted
        // edges. Each keeps its rectangular box as screenCoordinates, and only innerPath is
        // angled.
        childPath = new ChildPath(this);
        childPath.outerPath.add(new Point(1 * width / 18, 11 * height / 120));
        childPath.outerPath.add(new Point(378 * width / 720, 11 * height / 120));
        childPath.outerPath.add(new Point(378 * width / 720, 490 * height / 960));
        childPath.outerPath.add(new Point(width / 18, 490 * height / 960));
        // At 720 by 960 this box is (40,88) to (378,490), so viewWidth is 338 and case 352 puts
        // the top-right corner at 338 * 130 / 169 = 260.
        setViewWAndH(frameWidth, childPath, 352);
        childPath.screenCoordinates.addAll(childPath.outerPath); //初始化事直接将outerPath的坐标值赋给screenCoordinates
        mParentPath.add(childPath);

        childPath = new ChildPath(this);
        childPath.outerPath.add(new Point(5 * width / 12, height / 48));
        childPath.outerPath.add(new Point(680 * width / 720, height / 48));
        childPath.outerPath.add(new Point(680 * width / 720, 640 * height / 960));
        childPath.outerPath.add(new Point(5 * width / 12, 640 * height / 960));
        // The box is (300,20) to (680,640), so viewWidth is 380 and case 353 moves the bottom-left
        // corner to 380 * 6 / 19 = 120.
        setViewWAndH(frameWidth, childPath, 353);
        childPath.screenCoordinates.addAll(childPath.outerPath); //初始化事直接将outerPath的坐标值赋给screenCoordinates
        mParentPath.add(childPath);

        childPath = new ChildPath(this);
        childPath.outerPath.add(new Point(width / 18, 17 * height / 32));
        childPath.outerPath.add(new Point(456 * width / 720, 17 * height / 32));
        childPath.outerPath.add(new Point(456 * width / 720, 908 * height / 960));
        childPath.outerPath.add(new Point(width / 18, 908 * height / 960));
        // The box is (40,510) to (456,908), so viewWidth is 416, which case 354 scales to 343 for
        // its second point.
        setViewWAndH(frameWidth, childPath, 354);
        childPath.screenCoordinates.addAll(childPath.outerPath); //初始化事直接将outerPath的坐标值赋给screenCoordinates
        mParentPath.add(childPath);
        mFrameList.add(mParentPath);
    }


    //初始化类型四的坐标约束
    private void initPath4(int width, int height, int frameWidth) {
        // frameWidth works as both margins here. Outer edges sit frameWidth in from the canvas,
        // and inner edges sit frameWidth / 2 off split lines at 40%, 50% or 60% of width and 45%,
        // 50% or 55% of height. No screenCoordinates are filled in this builder.
        mFrameList = getFrameList();
        mParentPath = new ParentPath(this);
        //初始化第1个子项
        childPath = new ChildPath(this);
        // With 720 by 960 and frameWidth 10, this box is (10,10) to (355,523). Slot two starts at
        // x 293, so the two boxes overlap, and shapes 411 and 412 slant the sides that face each
        // other.
        childPath.outerPath.add(new Point(frameWidth, frameWidth));
        childPath.outerPath.add(new Point(width / 2 - frameWidth / 2, frameWidth));
        childPath.outerPath.add(new Point(width / 2 - frameWidth / 2, height * 55 / 100 - frameWidth / 2));
        childPath.outerPath.add(new Point(frameWidth, height * 55 / 100 - frameWidth / 2));
        // For this slot viewWidth is 345 and viewHeight is 513, so case 411 yields (0,0), (276,0),
        // (345,467), (0,513). The bottom-right corner is lifted by 513 * 55 / 60 - 10 / 3.
        setViewWAndH(frameWidth, childPath, 411);
        mParentPath.add(childPath);

        //初始化第2个子项
        childPath = new ChildPath(this);
        childPath.outerPath.add(new Point(width * 40 / 100 + frameWidth / 2, frameWidth));
        childPath.outerPath.add(new Point(width - frameWidth, frameWidth));
        childPath.outerPath.add(new Point(width - frameWidth, height / 2 - frameWidth / 2));
        childPath.outerPath.add(new Point(width * 40 / 100 + frameWidth / 2, height / 2 - frameWidth / 2));
        setViewWAndH(frameWidth, childPath, 412);
        mParentPath.add(childPath);

        //初始化第3个子项
        childPath = new ChildPath(this);
        childPath.outerPath.add(new Point(frameWidth, height / 2 + frameWidth / 2));
        childPath.outerPath.add(new Point(width * 60 / 100 - frameWidth / 2, height / 2 + frameWidth / 2));
        childPath.outerPath.add(new Point(width * 60 / 100 - frameWidth / 2, height - frameWidth));
        childPath.outerPath.add(new Point(frameWidth, height - frameWidth));
        setViewWAndH(frameWidth, childPath, 413);
        mParentPath.add(childPath);

        //初始化第4个子项
        childPath = new ChildPath(this);
        childPath.outerPath.add(new Point(width / 2 + frameWidth / 2, height * 45 / 100 + frameWidth / 2));
        childPath.outerPath.add(new Point(width - frameWidth, height * 45 / 100 + frameWidth / 2));
        childPath.outerPath.add(new Point(width - frameWidth, height - frameWidth));
        childPath.outerPath.add(new Point(width / 2 + frameWidth / 2, height - frameWidth));
        setViewWAndH(frameWidth, childPath, 414);
        mParentPath.add(childPath);
        mFrameList.add(mParentPath);
    }


    //初始化类型五的坐标约束
    private void initPath5(int width, int height, int frameWidth) {
        mFrameList = getFrameList();
        mParentPath = new ParentPath(this);
        // Every circle measure below depends on height alone. radius is a third of it, and
        // chordLength is 2 * radius * sin(0.3 * PI), about 1.618 times radius. For height 960 they
        // truncate to radius 320, chordLength 517, reachX 491, centerDistance 189 (from a half
        // chord of 258) and edgeHeight 105. They must be set before the setViewWAndH calls below.
        // A negative square-root argument would give NaN, which the int cast turns into 0.
        int radius = height / 3;
        //chordLength左右两个圆合在一起盖住竖线的长度,由正弦求得
        chordLength = (int) (2 * radius * Math.sin((0.3 * Math.PI)));
        //reachX就是指左右两个圆合后，最右边的x坐标
        reachX = (int) Math.sqrt(Math.pow(chordLength, 2) - Math.pow((height / 6), 2));
        //圆心与中点距离，三角形勾股定理，1/2弦长为底边，半径为长边，中点与圆心距离为高
        centerDistance = (int) Math.sqrt(Math.pow(radius, 2) - Math.pow((chordLength / 2), 2));
        //半径与(reachX - centerDistance)按勾股定理求得的边长
        edgeHeight = (int) Math.sqrt(Math.pow(radius, 2) - Math.pow((reachX - centerDistance), 2));

        //初始化第一个子项
        childPath = new ChildPath(this);
        // Slot one is the middle-left box spanning the chord vertically. At height 960 with
        // frameWidth 10 it runs from (10,227) to (486,733), giving viewWidth 476 and viewHeight
        // 506. Case 511 turns it into (0,105), (302,0), (476,253), (302,506), (0,401).
        childPath.outerPath.add(new Point(frameWidth, height / 2 - chordLength / 2 + frameWidth / 2));
        childPath.outerPath.add(new Point(reachX - (frameWidth / 2), height / 2 - chordLength / 2 + frameWidth / 2));
        childPath.outerPath.add(new Point(reachX - (frameWidth / 2), height / 2 + chordLength / 2 - frameWidth / 2));
        childPath.outerPath.add(new Point(frameWidth, height / 2 + chordLength / 2 - frameWidth / 2));
        setViewWAndH(frameWidth, childPath, 511);
        mParentPath.add(childPath);

        //初始化第二个子项
        childPath = new ChildPath(this);
        // This outer polygon is slanted, and setViewWAndH keeps only its box. With width 720, slot
        // two's box is (10,10) to (427,320), while one corner sits inside it at (297,217).
        childPath.outerPath.add(new Point(frameWidth, frameWidth));
        childPath.outerPath.add(new Point(width * 60 / 100 - frameWidth / 2, frameWidth));
        childPath.outerPath.add(new Point(reachX - centerDistance - (frameWidth / 2), height / 2 - chordLength / 2 - frameWidth / 2));
        childPath.outerPath.add(new Point(frameWidth, height / 3));
        setViewWAndH(frameWidth, childPath, 512);
        mParentPath.add(childPath);

        //初始化第三个子项
        childPath = new ChildPath(this);
        // The last two points follow the middle slot's right side, ending near the chord's top
        // end, which gives this slot five corners.
        childPath.outerPath.add(new Point(width * 60 / 100 + frameWidth / 2, frameWidth));
        childPath.outerPath.add(new Point(width - frameWidth, frameWidth));
        childPath.outerPath.add(new Point(width - frameWidth, height * 55 / 100 - frameWidth / 2));
        childPath.outerPath.add(new Point(reachX + frameWidth / 2, height / 2 - frameWidth / 2));
        childPath.outerPath.add(new Point(reachX - centerDistance + frameWidth / 2, height / 2 - chordLength / 2 + frameWidth / 2));
        setViewWAndH(frameWidth, childPath, 513);
        mParentPath.add(childPath);

        //初始化第四个子项
        childPath = new ChildPath(this);
        childPath.outerPath.add(new Point(reachX + frameWidth / 2, height / 2 + frameWidth / 2));
        childPath.outerPath.add(new Point(width - frameWidth, height * 55 / 100 + frameWidth / 2));
        childPath.outerPath.add(new Point(width - frameWidth, height - frameWidth));
        childPath.outerPath.add(new Point(width * 60 / 100 + frameWidth / 2, height - frameWidth));
        childPath.outerPath.add(new Point(reachX - centerDistance + frameWidth / 2, height / 2 + chordLength / 2 + frameWidth / 2));
        setViewWAndH(frameWidth, childPath, 514);
        mParentPath.add(childPath);

        //初始化第五个子项
        childPath = new ChildPath(this);
        // This slot mirrors slot two below the middle slot, with its slanted corner just under the
        // chord's lower end.
        childPath.outerPath.add(new Point(frameWidth, height * 2 / 3));
        childPath.outerPath.add(new Point(reachX - centerDistance - frameWidth / 2, height / 2 + chordLength / 2 + frameWidth / 2));
        childPath.outerPath.add(new Point(width * 60 / 100 - frameWidth / 2, height - frameWidth));
        childPath.outerPath.add(new Point(frameWidth, height - frameWidth));
        setViewWAndH(frameWidth, childPath, 515);
        mParentPath.add(childPath);
        mFrameList.add(mParentPath);
    }


    //返回已创建的mFrameList
    private List<ParentPath> getFrameList() {
        // Creates the list once. Later calls clear and reuse the same object, so a list a caller
        // kept from an earlier getPathList is emptied and refilled.
        if (mFrameList == null) {
            mFrameList = new ArrayList<ParentPath>();
        } else {
            //确保数据清空
            mFrameList.clear();
        }
        return mFrameList;
    }

    /**
     * Closes the slot's outerPath into a polygon and stores its bounding box: width and height
     * truncated to int, left and top kept as float offsets. initInnerPoints scales its shapes by
     * these box sizes, not the canvas, so innerPath is relative to (offsetX, offsetY).
     */
    private void setViewWAndH(int frameWidth, ChildPath childFrame, int viewId) {
        //进行约束计算
        Path path = new Path();
        int credentialsSize = childFrame.outerPath.size();
        for (int i = 0; i < credentialsSize; i++) {
            //依次连接路径的各个点
            if (i == 0) {
                // The first point starts the contour and each later point adds a straight edge, so
                // the list order defines the polygon.
                path.moveTo(childFrame.outerPath.get(i).x, childFrame.outerPath.get(i).y);
            } else {
                path.lineTo(childFrame.outerPath.get(i).x, childFrame.outerPath.get(i).y);
            }
        }
        //闭合区域
        path.close();

        // Because every edge is straight, the computed bounds are the minimum and maximum x and y
        // of the points.
        RectF rect = new RectF();
        //计算path的边界
        path.computeBounds(rect, true);
        Region region = new Region();
        region.setPath(path, new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom));
        float left = rect.left;   // 区域x最小值
        float top = rect.top;   // 区域y最小值
        // Example: slot one of the first two-frame layout at 720 by 960 has box 40..680 by
        // 45..457. That gives viewWidth 640, viewHeight 412 and offsets 40 and 45. The casts
        // truncate, so a fractional edge loses up to one pixel.
        int mViewHeight = (int) (rect.bottom - rect.top);
        int mViewWidth = (int) (rect.right - rect.left); // 区域宽度
        childFrame.viewWidth = mViewWidth; // 区域宽度
        childFrame.viewHeight = mViewHeight;
        childFrame.offsetX = left;
        childFrame.offsetY = top;
        // innerPath is only appended to here, so each slot should pass through this method once.
        initInnerPoints(mViewWidth, mViewHeight, frameWidth, childFrame, viewId);
    }


    /**
     * 设置 itemView裁剪区域的实际坐标值
     *
     * @param viewWidth  view宽度
     * @param viewHeight view高度
     * @param frameWidth 间距大小
     */
    private void initInnerPoints(int viewWidth, int viewHeight, int frameWidth, ChildPath childFrame, int viewId) {
        // Chooses a clip polygon by viewId and appends its corners in drawing order, measured in
        // the slot's own box from (0,0) to (viewWidth, viewHeight). Ids without a case add nothing
        // and leave innerPath empty.
        switch (viewId) {
            // 311 lifts the bottom-right corner to four fifths of the height, 312 does the same on
            // the bottom-left, and 313 adds a peak at the top centre with the side corners one
            // sixth lower.
            case 311:
                childFrame.innerPath.add(new Point(0, 0));
                childFrame.innerPath.add(new Point(viewWidth, 0));
                childFrame.innerPath.add(new Point(viewWidth, viewHeight * 4 / 5));
                childFrame.innerPath.add(new Point(0, viewHeight));
                break;
            case 312:
                childFrame.innerPath.add(new Point(0, 0));
                childFrame.innerPath.add(new Point(viewWidth, 0));
                childFrame.innerPath.add(new Point(viewWidth, viewHeight));
                childFrame.innerPath.add(new Point(0, viewHeight * 4 / 5));
                break;
            case 313:
                childFrame.innerPath.add(new Point(0, viewHeight / 6));
                childFrame.innerPath.add(new Point(viewWidth / 2, 0));
                childFrame.innerPath.add(new Point(viewWidth, viewHeight / 6));
                childFrame.innerPath.add(new Point(viewWidth, viewHeight));
                childFrame.innerPath.add(new Point(0, viewHeight));
                break;
            // 321 and 323 are the two halves of the box split along the diagonal from (viewWidth,
            // 0) to (0, viewHeight): 321 is the top-left half and 323 the bottom-right.
            case 321:
                childFrame.innerPath.add(new Point(0, 0));
                childFrame.innerPath.add(new Point(viewWidth, 0));
                childFrame.innerPath.add(new Point(0, viewHeight));
                break;
            // 322 is a six-point band from the top-right corner to the bottom-left, cutting off
            // the other two corners. For a 400 by 300 box its points are (300,0), (400,0),
            // (400,150), (100,300), (0,300), (0,150).
            case 322:
                childFrame.innerPath.add(new Point(3 * viewWidth / 4, 0));
                childFrame.innerPath.add(new Point(viewWidth, 0));
                childFrame.innerPath.add(new Point(viewWidth, viewHeight / 2));
                childFrame.innerPath.add(new Point(1 * viewWidth / 4, viewHeight));
                childFrame.innerPath.add(new Point(0, viewHeight));
                childFrame.innerPath.add(new Point(0, viewHeight / 2));
                break;
            case 323:
                childFrame.innerPath.add(new Point(0, viewHeight));
                childFrame.innerPath.add(new Point(viewWidth, 0));
                childFrame.innerPath.add(new Point(viewWidth, viewHeight));
                break;
            // Full box, the shape used by every two-frame slot and by the first two three-frame
            // layouts.
            case 351:
                childFrame.innerPath.add(new Point(0, 0));
                childFrame.innerPath.add(new Point(viewWidth, 0));
                childFrame.innerPath.add(new Point(viewWidth, viewHeight));
                childFrame.innerPath.add(new Point(0, viewHeight));
                break;
            case 352:
                childFrame.innerPath.add(new Point(0, 0));
                childFrame.innerPath.add(new Point(viewWidth * 130 / 169, 0));
                childFrame.innerPath.add(new Point(viewWidth, viewHeight));
                childFrame.innerPath.add(new Point(0, viewHeight));
                break;
            case 353:
                childFrame.innerPath.add(new Point(0, 0));
                childFrame.innerPath.add(new Point(viewWidth, 0));
                childFrame.innerPath.add(new Point(viewWidth, viewHeight));
                childFrame.innerPath.add(new Point(viewWidth * 6 / 19, viewHeight));
                break;
            // The second point's y is frameWidth itself, not a fraction of the height. The top
            // edge sinks to frameWidth there and then slants down to the bottom-right corner.
            case 354:
                childFrame.innerPath.add(new Point(0, 0));
                childFrame.innerPath.add(new Point(viewWidth * 343 / 416, frameWidth));
                childFrame.innerPath.add(new Point(viewWidth, viewHeight));
                childFrame.innerPath.add(new Point(0, viewHeight));
                break;
            // 411 to 414 slant the sides that face the middle of the canvas. 411 and 413 also
            // shift one corner by frameWidth / 3, so the cut depends on the gap size as well as
            // the box.
            case 411:
                childFrame.innerPath.add(new Point(0, 0));
                childFrame.innerPath.add(new Point(viewWidth * 4 / 5, 0));
                childFrame.innerPath.add(new Point(viewWidth, viewHeight * 55 / 60 - frameWidth / 3));
                childFrame.innerPath.add(new Point(0, viewHeight));
                break;
            case 412:
                childFrame.innerPath.add(new Point(0, 0));
                childFrame.innerPath.add(new Point(viewWidth, 0));
                childFrame.innerPath.add(new Point(viewWidth, viewHeight * 45 / 50));
                childFrame.innerPath.add(new Point(viewWidth / 6, viewHeight));
                break;
            case 413:
                childFrame.innerPath.add(new Point(0, viewHeight * 5 / 50));
                childFrame.innerPath.add(new Point(viewWidth * 50 / 60 + frameWidth / 3, 0));
                childFrame.innerPath.add(new Point(viewWidth, viewHeight));
                childFrame.innerPath.add(new Point(0, viewHeight));
                break;
            case 414:
                childFrame.innerPath.add(new Point(0, viewHeight * 5 / 55));
                childFrame.innerPath.add(new Point(viewWidth, 0));
                childFrame.innerPath.add(new Point(viewWidth, viewHeight));
                childFrame.innerPath.add(new Point(viewWidth / 5, viewHeight));
                break;
            // 511 to 515 mix box-relative values with the circle measures from initPath5. Those
            // measures are absolute canvas lengths, so these shapes do not scale with the box.
            case 511:
                childFrame.innerPath.add(new Point(0, edgeHeight));
                childFrame.innerPath.add(new Point(reachX - centerDistance, 0));
                childFrame.innerPath.add(new Point(viewWidth, viewHeight / 2));
                childFrame.innerPath.add(new Point(reachX - centerDistance, viewHeight));
                childFrame.innerPath.add(new Point(0, viewHeight - edgeHeight));
                break;
            case 512:
                childFrame.innerPath.add(new Point(0, 0));
                childFrame.innerPath.add(new Point(viewWidth - frameWidth / 2, 0));
                childFrame.innerPath.add(new Point(reachX - centerDistance - frameWidth / 2, viewHeight - edgeHeight + frameWidth / 3));
                childFrame.innerPath.add(new Point(0, viewHeight));
                break;
            case 513:
                childFrame.innerPath.add(new Point(viewWidth / 3, 0));
                childFrame.innerPath.add(new Point(viewWidth, 0));
                childFrame.innerPath.add(new Point(viewWidth, viewHeight));
                // The last two points step from (centerDistance, viewHeight * 50 / 55) to a point
                // chordLength / 2 higher at x frameWidth, following the middle slot's edge.
                childFrame.innerPath.add(new Point(centerDistance, viewHeight * 50 / 55));
                childFrame.innerPath.add(new Point(0 + frameWidth, viewHeight * 50 / 55 - chordLength / 2));
                break;
            case 514:
                childFrame.innerPath.add(new Point(frameWidth, chordLength / 2));
                childFrame.innerPath.add(new Point(centerDistance, 0));
                childFrame.innerPath.add(new Point(viewWidth, viewHeight * 5 / 55 + frameWidth));
                childFrame.innerPath.add(new Point(viewWidth, viewHeight));
                childFrame.innerPath.add(new Point(viewWidth / 3, viewHeight));
                break;
            case 515:
                childFrame.innerPath.add(new Point(0, 0));
                childFrame.innerPath.add(new Point(reachX - centerDistance - frameWidth / 2, edgeHeight));
                childFrame.innerPath.add(new Point(viewWidth - frameWidth / 2, viewHeight));
                childFrame.innerPath.add(new Point(0, viewHeight));
                break;
            default:
                break;
        }
    }


    /**
     * One layout: an ArrayList of its slots in creation order, tied to the PathBean that built it.
     * As an inner class, it also holds the enclosing instance implicitly.
     */
    public class ParentPath extends ArrayList<ChildPath> {
        private static final long serialVersionUID = 1L;
        final PathBean owner;

        public ParentPath(PathBean owner) {
            super();
            this.owner = owner;
        }

    }

    /**
     * One photo slot. outerPath and screenCoordinates are canvas coordinates, while innerPath and
     * the view size are relative to the box whose top-left corner is (offsetX, offsetY). PathBean
     * fills these public fields during a build.
     */
    public class ChildPath {
        final PathBean owner;

        public int viewWidth;    // view 宽度
        public int viewHeight;   // view 高度
        public ArrayList<Point> outerPath; // 区域的顶点坐标
        public float offsetX; // 区域边界的左侧x坐标
        public float offsetY; // 区域边界的顶部y坐标

        public ArrayList<Point> innerPath; // 相对于区域边界的顶点坐标点

        /**
         * For most slots addAll fills this with the same Point objects as outerPath, so changing a
         * point in one list changes it in the other. Some slots get a separate outline instead,
         * and four- and five-frame slots leave it empty.
         */
        public ArrayList<Point> screenCoordinates; // 屏幕坐标点

        public ChildPath(PathBean owner) {
            super();
            this.owner = owner;
            this.outerPath = new ArrayList<Point>();
            this.innerPath = new ArrayList<Point>();
            this.screenCoordinates = new ArrayList<Point>();
        }

        /**
         * Empties outerPath and then sets it to null. Anything that reads outerPath, such as
         * setViewWAndH, must not run on this slot afterwards, and a second call does nothing.
         */
        public void clearOutPath() {
            if (outerPath != null) {
                outerPath.clear();
                outerPath = null;
            }
        }


    }

}
