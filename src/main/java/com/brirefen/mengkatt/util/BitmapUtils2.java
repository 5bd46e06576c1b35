/*
 * Reads files and streams into byte arrays, crops bitmaps to a square and encodes them as PNG or
 * JPEG, and converts between bitmaps, byte arrays and drawables. One shared instance is created
 * when the class loads and is handed out by getInstance. Failures in reading or decoding are
 * logged or swallowed, and callers see them as null.
 */
package com.brirefen.mengkatt.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.brirefen.mengkatt.global.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils2
{
	private static BitmapUtils2 instance = new BitmapUtils2();
	BaseApplication app = BaseApplication.baseInstance();
	
	public static BitmapUtils2 getInstance(){
		if(instance == null){
			instance = new BitmapUtils2();
		}
		return instance;
	}
	
	/**
	 * 获取bitmap的字节
	 * 
	 * @param file
	 * @return
	 */
	public byte[] readBytes(File file) {

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			// The argument's static type is FileInputStream, so this calls the FileInputStream
			// overload below, which reads to the end and closes the stream. Null comes back if the
			// file cannot be opened or read.
			return readBytes(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	
	public byte[] readFileBytes(File file) {
		return readBytes(file);
	}

	public byte[] readBytes(FileInputStream fis){
		
		ByteArrayOutputStream baos = null;
		try
		{
			baos = new ByteArrayOutputStream();
			byte[] buff = new byte[1024];
			int len = 0;
			while ((len = fis.read(buff)) != -1) {
				baos.write(buff, 0, len);
			}
			fis.close();
			baos.close();
			
			return baos.toByteArray();
			
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return null;
		
	}
	
	
	public byte[] readBytes(InputStream is)
	{
		
		try {
			byte[] buff = new byte[1024];
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int len = 0;
			while ((len = is.read(buff)) != -1) {

				baos.write(buff, 0, len);
			}
			byte[] chartletBytes = baos.toByteArray();
			
			baos.close();
			is.close();
			return chartletBytes;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 
	 * 图片压缩 裁剪成正方形
	 * 
	 * @param source
	 * @return
	 */
	public byte[] compressBitmap(Bitmap source,boolean recycle,String path) {
		// Takes the top-left square whose side is the shorter edge: a 300x200 source yields the
		// 200x200 region from (0,0) to (200,200). It is drawn unscaled because the source and
		// destination rects match. The copy uses RGB_565, so any transparency is lost.
		byte[] data = null;
		
		int bmpWidth = 0;
		int bmpHeight = 0;

		// 取较短的边作为正方形的边长
		if (source.getHeight() > source.getWidth()) {
			bmpWidth = source.getWidth();
			bmpHeight = source.getWidth();
		} else {
			bmpWidth = source.getHeight();
			bmpHeight = source.getHeight();

		}
		Bitmap newBitmap = Bitmap.createBitmap(bmpWidth, bmpHeight,
				Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(newBitmap);
		Rect rect = new Rect(0, 0, bmpWidth, bmpHeight);
		canvas.drawBitmap(source, rect, rect, null);
		//用完就关
		if(recycle)
		source.recycle();
		//创建个bos
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// The format follows the name in path: after the last slash the name is upper-cased and
		// searched for PNG anywhere. So a.png and a.PNG both encode as PNG at quality 100, and
		// every other name encodes as JPEG.
		if(isPng(path)){
			//按照图片的格式进行压缩，png或者jpg
			newBitmap.compress(Bitmap.CompressFormat.PNG,100,bos);
		}else{
			//将压缩文件转为jpeg格式
			newBitmap.compress(Bitmap.CompressFormat.JPEG,100, bos);
		}
		// The cropped copy is recycled once it is encoded; the returned bytes are independent of
		// it.
		newBitmap.recycle();
		data = bos.toByteArray();
		try {
			bos.close();
		} catch (Exception e) {
			throw new RuntimeException();
		}

		return data;
	}
	
	
	
	//检测是否是png
	private boolean isPng(String path){
		
		// lastIndexOf returns -1 when there is no slash, so substring(0) keeps the whole path.
		int i =path.lastIndexOf("/");
		String s = path.substring(i+1).toUpperCase();
		if(s.contains("PNG")){
			return true;
		}else
		return false;
	}
	
	//透过byte[]解码bitmap
	public Bitmap decodeBitmap(byte[] bs) {
		try{
			if (null == bs || bs.length==0)//判断传来的参数是否为null，
			{// 是就返回NULL
				return null;
			}
			//创建出一个BitmapFactory.Options opts对象
			BitmapFactory.Options opts = new BitmapFactory.Options();
			//一个用于判断能否进行位图抖动的属性
			opts.inDither = false;
			//判断位图内存 是否可清除 默认是false
			opts.inPurgeable = true;
			// Returns null for null or empty input and also when decoding throws; BitmapFactory
			// itself returns null for bytes it cannot decode.
			Bitmap remodel = BitmapFactory.decodeByteArray(bs, 0, bs.length,
					opts);// 解码
			return remodel;
		}catch(Exception e){
			return null;
		}
	}

	 /** 
     * Drawable > Bitmap 
     *  
     * @param drawable 
     * @return 
     */ 
    public Bitmap drawableToBitmap(Drawable drawable) 
    { 
        Bitmap bitmap = null; 
        // A BitmapDrawable hands back its own bitmap rather than a copy, so recycling the result
        // affects the drawable.
        if (drawable instanceof BitmapDrawable) { 
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable; 
            return bitmapDrawable.getBitmap(); 
        } else if (drawable instanceof NinePatchDrawable) { 
            // A nine-patch is rendered into a new bitmap at its intrinsic size, using ARGB_8888
            // when it is not opaque and RGB_565 otherwise. Any other drawable type yields null.
            bitmap = Bitmap 
                    .createBitmap( 
                            drawable.getIntrinsicWidth(), 
                            drawable.getIntrinsicHeight(), 
                            drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 
                                    : Bitmap.Config.RGB_565); 
        } else { 
            return bitmap = null; 
        } 
 
        Canvas canvas = new Canvas(bitmap); 
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), 
                drawable.getIntrinsicHeight()); 
        drawable.draw(canvas); 
        return bitmap; 
    } 
    
    public Drawable bitmapToDrawable(Bitmap bitmap) { 
        // Passing the application resources lets the drawable scale by the device density.
        @SuppressWarnings("deprecation")
		Drawable drawable = new BitmapDrawable(app.getResources(), bitmap); 
        return drawable; 
    } 

	
}
