/*
 * Builds a photo collage inside a RelativeLayout: one PathView per local image path, placed at the
 * offsets of the chosen template's polygons, with a full-size background ImageView added on top.
 * Touch events from those views come back here: onDown records the piece under the finger, onMove
 * highlights the piece being hovered, and onUp swaps the images of the start and end pieces. Hit
 * testing uses ray casting over each piece's screen coordinates. Views are looked up by their
 * integer tag, which is their index. Message 18 is sent to the supplied Handler once the
 * background has been handled.
 */
package com.brirefen.mengkatt.bean.combiner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.JigsawInfo;
import com.brirefen.mengkatt.callback2.TouchListener;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.util.BitmapCache;
import com.brirefen.mengkatt.util.BitmapLoader;
import com.brirefen.mengkatt.util.BitmapUtils2;
import com.brirefen.mengkatt.util.CipherUtils;
import com.brirefen.mengkatt.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class PicCombinerBuilder implements TouchListener {

    private List<PathBean.ParentPath> mPathList;
    public ArrayList<String> localPaths;
    /**
     * Border width in pixels, converted from the dp value in PicCombinerInfo.
     */
    private int mBroder;
    public boolean lock = false;
    private int mCount;

    public int viewGroupWidth;
    public int viewGroupHeight;
    int dp75 = DisplayUtils.dpToPx(75.0F);
    int dp10 = DisplayUtils.dpToPx(10.0F);
    private Context context;
    private RelativeLayout jigsawPuzzleRelativeLayout;
    /**
     * Index of the template currently drawn; it stays -1 until drawViews runs, and inWitchPic
     * relies on it being set.
     */
    private int currentFrameId = -1;
    private ImageView ivJigsawPuzzleBg;
    private JigsawInfo jigsawInfo;
    Handler mHandler;
    /**
     * Piece indices for the current gesture; -1 means no piece.
     */
    int startPic = -1;
    int endPic = -1;
    int currentPic = -1;

    public PicCombinerBuilder(PicCombinerInfo info) {
        context = BaseApplication.baseInstance();
        jigsawPuzzleRelativeLayout = info.getRelativeLayout();
        mBroder = DisplayUtils.dpToPx(info.getBorder());
        localPaths = info.getLocalPaths();
        mHandler = info.getHandler();
        jigsawInfo = info.getJigsawInfo();

        mCount = localPaths.size();
        // getWidth and getHeight return the measured size, so the layout must already be laid out,
        // or the template paths are built for a zero-size area.
        viewGroupHeight = jigsawPuzzleRelativeLayout.getHeight();
        viewGroupWidth = jigsawPuzzleRelativeLayout.getWidth();

        int templateId = 0;
        if(jigsawInfo!=null){
            String jigsawMouldNum = jigsawInfo.getJigsawMouldNum();
            // The template index is the number after the last underscore, minus one; for example
            // "mould_3" gives "3", then 2. A name with no underscore is parsed whole, and a
            // non-numeric suffix throws NumberFormatException.
            templateId = Integer.parseInt(jigsawMouldNum.substring(jigsawMouldNum.lastIndexOf("_")+1))-1;
        }
        // Paths must exist before drawViews, which indexes mPathList by template and piece.
        initPaths(mBroder);
        drawViews(templateId);
        setJigsawPuzzleBg(jigsawInfo);
    }

    private void drawViews(int frameId) {
        currentFrameId = frameId;
        // Clearing first lets replaceTemplate redraw without leaving the old pieces or background
        // behind.
        jigsawPuzzleRelativeLayout.removeAllViews();

        for (int i = 0; i < mCount; i++) {
            PathView pathView = new PathView(context,this,mHandler);
            // The tag equals the index, which findViewWithTag uses later to find this piece. The
            // template's list must hold at least mCount paths, or get(i) throws.
            pathView.setTag(i);
            PathBean.ChildPath childPath = mPathList.get(frameId).get(i);
            pathView.setInnerPath(childPath);
            pathView.loadPicture(localPaths.get(i));
            pathView.setiMoveListener(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(childPath.viewWidth, childPath.viewHeight);
            layoutParams.setMargins((int)childPath.offsetX, (int)childPath.offsetY, 0, 0);
            jigsawPuzzleRelativeLayout.addView(pathView,layoutParams);
        }

        // Added after the pieces, so it is drawn above them.
        ivJigsawPuzzleBg = new ImageView(context);
        jigsawPuzzleRelativeLayout.addView(ivJigsawPuzzleBg);
        // addView without params gives RelativeLayout default params, so this cast holds.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivJigsawPuzzleBg.getLayoutParams();
        layoutParams.height= ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width= ViewGroup.LayoutParams.MATCH_PARENT;
        ivJigsawPuzzleBg.setLayoutParams(layoutParams);
        ivJigsawPuzzleBg.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    public void setJigsawPuzzleBg(JigsawInfo jigsawInfo){
        this.jigsawInfo = jigsawInfo;
        final String jigsawMouldUrl = jigsawInfo.getJigsawUrl().trim();
        if(jigsawInfo.isLocalPath()){//本地
            ImageSize targetSize = ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(ivJigsawPuzzleBg), new ImageSize(Constant.BaseSet.MAX_IMAGE_WIDTH_MEMORY_CACHE, Constant.BaseSet.MAX_IMAGE_HEIGHT_MEMORY_CACHE));
            // The key is built the same way ImageLoader builds it, so a hit means the asset is
            // already decoded at this size and no load is needed.
            String memCacheKey = MemoryCacheUtils.generateKey("assets://" + jigsawMouldUrl, targetSize);
            Bitmap bitmap = BaseApplication.baseInstance().memoryCache.get(memCacheKey);
            if(bitmap==null){
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.filter_transparent_bg)		//设置图片加载过程中的图片
                        .showImageForEmptyUri(R.drawable.filter_transparent_bg)	//设置图片uri为空或是错误的时候显示的图片
                        .showImageOnFail(R.drawable.filter_transparent_bg)		//设置图片加载或解码过程中发生错误显示的图片
                        .cacheInMemory(true)	//设置下载的图片是否缓存在内存中
                        .cacheOnDisk(false)	//设置下载的图片是否缓存在SD卡中
                        .considerExifParams(true) //是否考虑JPEG图像EXIF参数（旋转，翻转）
                        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)//设置图片以如何的编码方式显示
                        .displayer(new FadeInBitmapDisplayer(300,true,true,true)) //是否图片加载好后渐入的动画时间
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                // Both the success and failure callbacks send message 18, so the Handler is
                // notified either way.
                ImageLoader.getInstance().displayImage("assets://" + jigsawMouldUrl, ivJigsawPuzzleBg,
                        options, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                Message msg = mHandler.obtainMessage();
                                msg.what = 18;
                                mHandler.sendMessage(msg);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view,
                                                        FailReason failReason) {
                                Message msg = mHandler.obtainMessage();
                                msg.what = 18;
                                mHandler.sendMessage(msg);
                            }});
            }else{
                Message msg = mHandler.obtainMessage();
                msg.what = 18;
                mHandler.sendMessage(msg);
                ivJigsawPuzzleBg.setImageBitmap(bitmap);
            }
        }else{//网络（需解密）
            // Remote templates are cached by URL; on a miss the bytes are loaded, decrypted,
            // decoded and cached.
            Bitmap bitmap = BitmapCache.getInstance().getBitmap(jigsawMouldUrl);
            if(bitmap==null){
                //加载图片
                byte[] bary = BitmapLoader.getInstance().loadBytes(jigsawMouldUrl);
                try {
                    bary = CipherUtils.decrypt(bary, "DECRYPT_KEY_PLACEHOLDER");
                    bitmap = BitmapUtils2.getInstance().decodeBitmap(bary);
                    BitmapCache.getInstance().putBitmap(jigsawMouldUrl, bitmap);
                } catch (Exception e) {
                    // On failure bitmap stays null, and the setImageBitmap call below then leaves
                    // the view with no image.
                    e.printStackTrace();
                }
            }
            ivJigsawPuzzleBg.setImageBitmap(bitmap);

            Message msg = mHandler.obtainMessage();
            msg.what = 18;
            mHandler.sendMessage(msg);
        }
    }

    private void initPaths(int broder) {
        // Builds one list of piece paths per template for the given size, border and piece count.
        mPathList = new PathBean().getPathList(viewGroupWidth,viewGroupHeight, broder,mCount);
        if(null==mPathList||mPathList.isEmpty()){
            LogUtils.e("mPathList is null");
        }else{
            LogUtils.i("mPathList is==="+mPathList.size());
        }
    }

    public void replaceTemplate(int frameId) {
        drawViews(frameId);
    }

    boolean pointInPolygon(PathBean.ChildPath path,PointF p){
        if (path==null || path.screenCoordinates == null){
            return false;
        }

        // Even-odd rule: each edge crossed by a ray running left from p flips c, so an odd count
        // means inside. For a square at x 0..100, a point at x 50 crosses only the left edge, so c
        // ends true.
        int i, j, nvert = path.screenCoordinates.size();
        boolean c = false;

        // ray casting over the polygon edges, shifted by the screen offsets
        for(i = 0, j = nvert-1; i < nvert; j = i++) {
            int xi = path.screenCoordinates.get(i).x + dp10;
            int xj = path.screenCoordinates.get(j).x + dp10;
            int yi = path.screenCoordinates.get(i).y + dp75;
            int yj = path.screenCoordinates.get(j).y + dp75;
            // The half-open test on y counts a vertex that lies on the ray only once; the last
            // test requires the edge's crossing point to lie left of p.
            if ( ((yi < p.y && yj >= p.y) || (yj < p.y && yi >= p.y)) &&
                    ((xi <= p.x) || (xj <= p.x)) &&
                    (xi + (p.y - yi)/(float)(yj - yi)*(xj - xi) < p.x)) {
                c = !c;
            }
        }
        return c;
    }

    @Override
    public void onMove(PointF p) {
        int inWitchPic = inWitchPic(p);
        // Hovering over the start piece or over no piece clears every highlight.
        if (startPic==inWitchPic||inWitchPic==-1){
            removeOtherLineWall(-1);
        }
        // Work is done only when the hovered piece changes, not on every move event.
        if(inWitchPic!=currentPic){
            currentPic = inWitchPic;

            if (inWitchPic==startPic)
                return;

            // When the finger is over no piece, the tag is -1, no view matches, and the error
            // branch logs.
            PathView moveView = (PathView) jigsawPuzzleRelativeLayout.findViewWithTag(inWitchPic);
            if (moveView!=null){
                moveView.setIsDrawLine(true);
                moveView.invalidate();

                // Keeps at most one piece highlighted.
                removeOtherLineWall(inWitchPic);
            }else
                LogUtils.e("moveView==null");
        }
    }

    private void removeOtherLineWall(int currentPic) {
        for (int i=0;i<mCount;i++){
            if (i!=currentPic)
                removeLineWall(i);
        }
    }

    private void removeLineWall(int tag) {
        PathView removeView = (PathView) jigsawPuzzleRelativeLayout.findViewWithTag(tag);
        if(null!=removeView&&removeView.isDrawLine()){
            removeView.setIsDrawLine(false);
            removeView.invalidate();
        }
    }

    @Override
    public void onDown(PointF p) {
        startPic = inWitchPic(p);
    }

    private int inWitchPic(PointF p) {
        // Returns the first matching index, so when polygons overlap the lower index wins; -1 if
        // none contains p.
        for (int i = 0; i < mPathList.get(currentFrameId).size(); i++) {
            if(pointInPolygon(mPathList.get(currentFrameId).get(i),p))
                return i;
        }
        return -1;
    }

    @Override
    public void onUp(PointF p) {
        endPic = inWitchPic(p);
        // A swap needs both ends on pieces and on two different ones; a tap or a drag off the
        // collage changes nothing.
        if(startPic!=-1 && endPic!=-1 && startPic!=endPic)
            changeImage(startPic, endPic);
    }

    private void changeImage(int startPic, int endPic) {
        PathView startView = (PathView) jigsawPuzzleRelativeLayout.findViewWithTag(startPic);
        PathView endView = (PathView) jigsawPuzzleRelativeLayout.findViewWithTag(endPic);

        if(null!=startView&&null!=endView){
            // The start path is saved before startView is reloaded, so the two paths swap instead
            // of both ending up the same.
            String imagePath = startView.getImagePath();
            startView.loadPicture(endView.getImagePath());
            endView.loadPicture(imagePath);
            removeOtherLineWall(-1);
        }
    }
}
