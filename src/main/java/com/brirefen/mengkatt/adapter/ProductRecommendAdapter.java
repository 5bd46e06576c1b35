/*
 * Feeds product recommendations to a ListView, giving each row a ProductItemHandler that is stored
 * in the row view's tag and reused when the view is recycled. getView looks up the product's
 * download record and binds the handler to it. It then links the running request's callback to
 * that handler through a WeakReference, so progress reaches the row now showing the product.
 * displayOptions is built once and read by every handler for its banner image.
 */
package com.brirefen.mengkatt.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.ProductRecommendInfo;
import com.brirefen.mengkatt.download.DownloadInfo;
import com.brirefen.mengkatt.download.DownloadManager;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class ProductRecommendAdapter extends BaseAdapter
{
    // 应用组件上下文
    Context context;
    // 布局Inflater
    private LayoutInflater inflater;

    List<ProductRecommendInfo> products;

    DisplayImageOptions displayOptions;

    public ProductRecommendAdapter(Context context,List<ProductRecommendInfo> products)
    {
        this.context = context;
        inflater =  LayoutInflater.from(this.context);
        this.products = products;
        // Memory and disk caching, RGB_565 and sampled decoding apply to every banner, and one
        // placeholder covers loading, empty URL and failure.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.download_jigsaw_puzzle_default)
                .showImageForEmptyUri(R.drawable.download_jigsaw_puzzle_default)
                .showImageOnFail(R.drawable.download_jigsaw_puzzle_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getCount()
    {
        // A null list counts as zero rows.
        return  products==null?0:products.size();
    }

    @Override
    public Object getItem(int position)
    {
        return products.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ProductRecommendInfo product = products.get(position);
        // Null means this product has no download record yet.
        DownloadInfo downloadInfo = BaseApplication.baseInstance().downloadManager.getDownloadInfoByProductId("daily_apk"+product.getProductRecommendId());

        ProductItemHandler handler;
        if(convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_list_app, null);
            final ItemViewHolder2 viewHolder = new ItemViewHolder2();
            viewHolder.title = (TextView)convertView.findViewById(R.id.tv_appName);
            viewHolder.icon = (ImageView)convertView.findViewById(R.id.img_app);
            viewHolder.actionButton = (ImageButton)convertView.findViewById(R.id.download_btn);
            viewHolder.progressBar = (ProgressBar)convertView.findViewById(R.id.daily_progressBar);

            // 维持图片比例3：1
            ViewGroup.LayoutParams lp = viewHolder.icon.getLayoutParams();
            // Example: a screen 1080 px wide gives a banner 1080 px wide and 360 px high.
            lp.width = Constant.DisplayInfo.widthPixels;
            lp.height = (int)Constant.DisplayInfo.widthPixels/3;
            viewHolder.icon.setLayoutParams(lp);

            handler = new ProductItemHandler(this, viewHolder, downloadInfo, product);
            convertView.setTag(handler);
            handler.bindView();
        }
        else
        {
            handler = (ProductItemHandler)convertView.getTag();
            // Before a recycled row takes a new product, the previous download's callback is
            // detached if it still points at this handler. That transfer then stops drawing into a
            // row showing a different item.
            HttpHandler<File> oldHttpHandler = handler.downloadInfo == null ? null : handler.downloadInfo.getHandler();
            Object oldTag = oldHttpHandler == null ? null : oldHttpHandler.getRequestCallBack().getUserTag();
            if (oldTag instanceof WeakReference && ((WeakReference<?>) oldTag).get() == handler)
            {
                oldHttpHandler.getRequestCallBack().setUserTag(null);
            }
            handler.bind(downloadInfo, product);
        }

        if(downloadInfo!=null)
        {
            HttpHandler<File> httpHandler = downloadInfo.getHandler();
            if (httpHandler!=null)
            {
                RequestCallBack<File> requestCallBack = httpHandler.getRequestCallBack();
                // Only a manager callback has an inner callback to swap; on each redraw it gets a
                // new ApkDownloadCallback bound to this adapter.
                if (requestCallBack instanceof DownloadManager.ManagerCallBack)
                {
                    DownloadManager.ManagerCallBack managerCallBack = (DownloadManager.ManagerCallBack)requestCallBack;
                    managerCallBack.setBaseCallBack(new ApkDownloadCallback(this)); // 设置使用ApkDownloadCallback回调
                }
                // The weak tag keeps a running download from holding a scrolled-away row alive. It
                // is reset on every getView, so progress follows whichever handler now shows this
                // product.
                requestCallBack.setUserTag(new WeakReference<ProductItemHandler>(handler));
            }
        }

        return convertView;
    }
}
