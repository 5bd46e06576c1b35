/*
 * Shows a four-image guide carousel that does not loop and has a start button. When the activity
 * is created, it migrates and clears stored preferences and then starts a DataInitThread that is
 * handed this fragment. The package-visible load methods read bundled XML assets, or photo paths
 * from assets, for dialog boxes, photo frames, jigsaw backgrounds, graffiti and chartlets. They
 * build bean objects from these and write them into the shared database held in
 * BaseApplication.db. Each loader prints and moves past IOException, XmlPullParserException and
 * DbException, so one failure does not stop the other steps.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.HomeActivity;
import com.brirefen.mengkatt.bean.ChartletDetailInfo;
import com.brirefen.mengkatt.bean.ChartletGroupInfo;
import com.brirefen.mengkatt.bean.DialogBoxInfo;
import com.brirefen.mengkatt.bean.GraffitiInfo;
import com.brirefen.mengkatt.bean.JigsawInfo;
import com.brirefen.mengkatt.bean.PhotoFrameInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.util.FileUtils;
import com.brirefen.mengkatt.util.PhotoUtils;
import com.brirefen.mengkatt.util.PrefsManager;
import com.brirefen.mengkatt.widget.banner.AdViewOptions;
import com.brirefen.mengkatt.widget.banner.CustomAdView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 引导页面布局
 *
 */
public class HomePageGuideFragment extends BaseFragement{
	
	/**
	 * Host activity; it is assigned in onActivityCreated and stays null before then.
	 */
	HomeActivity activity;
	//轮播图布局提供者
	CustomAdView guideView;
	/**
	 * Taken from BaseApplication.db when the fragment is constructed; every loader and
	 * isTableExist use this reference.
	 */
	DbUtils db = BaseApplication.db;
	//轮播图
	private int[] guideImages = new int[] {
			R.drawable.guide_1,
			R.drawable.guide_2,
			R.drawable.guide_3,
			R.drawable.guide_4
	};
	PrefsManager preferences = PrefsManager.getInstance();
	
	Handler handler = new GuideHandler(this);
	
	/**
	 * Builds the carousel from guideImages in array order and returns the CustomAdView root
	 * instead of inflating a layout here; the layout resource travels inside the options object.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//配置布局的各项相关信息
			//创建图片Id保存的容器
			List<Integer> guideImageResIds = new ArrayList<Integer>();
			// Copies the int array into a List<Integer> because setImageResIds takes a list.
			for(int id : guideImages){
				guideImageResIds.add(id);
			}
			//创建参数对象
			AdViewOptions guideAdViewOptions = new AdViewOptions();
			guideAdViewOptions.setImageResIds(guideImageResIds);
			guideAdViewOptions.setLayoutResId(R.layout.fragment_home_guide);	//添加布局
			guideAdViewOptions.setLoop(false);		//设置不循环
			guideAdViewOptions.setPointMargin(15);	//指示点间距
			guideAdViewOptions.setPointDrawables(new int[]{R.drawable.guide_point_selected,R.drawable.guide_point_normal});	//指示点
			guideAdViewOptions.setFillPoints(true);
		
			//创建轮播图
			guideView = new CustomAdView(guideAdViewOptions);
		
			guideView.showStartButton = true;//显示开始使用按钮
		
			//先停止图片加载动画
			guideView.setLoadingState(false);
			
			//添加开始使用按钮监听器
			guideView.startButton.setOnClickListener(new GuideClickListener(this));
			
		return guideView.getRootView();
	}
	
	/**
	 * The cast needs the host to be a HomeActivity. initSettings runs before startDataLoader, so
	 * preferences such as keyStoragePath are already fixed when loading begins.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity =(HomeActivity) getActivity();
		initSettings();
		
		//开始加载数据
		startDataLoader();	
	}
	
	/**
	 * 初始化设置参数
	 */
	private void initSettings(){
		// Writes the default true only when the key is absent, so a stored false is kept.
		if(!preferences.contains("KeyCameraSound")){
			preferences.putBoolean("KeyCameraSound", true);
		}
		
		String savePath = preferences.getString("keyStoragePath");
		// An empty path, or one equal to the camera_default_path string, is replaced with
		// FileUtils.getSaveDir(1); any other stored path is left alone.
		if(TextUtils.isEmpty(savePath) || savePath.equals(getString(R.string.camera_default_path))){
			preferences.putString("keyStoragePath", FileUtils.getSaveDir(1));
		}
		// Moves a value from the old key to the key given by Constant.LastUseMaterial and then
		// removes the old key, so the move happens only once.
		String lastUseMaterialId = preferences.getString("lastUerMartletKey");
		if(!TextUtils.isEmpty(lastUseMaterialId)){
			preferences.putString(Constant.LastUseMaterial.getLastUseMaterialKey(), lastUseMaterialId);
			preferences.remove("lastUerMartletKey");
		}
		
		// Deletes the file named by the stored path if it exists, then drops the key whether or
		// not a file was found.
		String appLogo = preferences.getString("appLogo");
		if(!TextUtils.isEmpty(appLogo)){
			File logoFile = new File(appLogo);
			if(logoFile.exists()){
				logoFile.delete();
			}
			preferences.remove("appLogo");
		}
		
		//广告标志位
		preferences.remove("lastSplashAdCity");
		// These removals run on every activity creation, not only the first.
		preferences.remove("lastMenuAdCity");
		preferences.remove("lastCirculationAdCity");
		preferences.remove("everyDayWXShareLink");
		preferences.remove("lastAdSwitchTime");
		preferences.remove("isShowSdkAd");
	}
	
    /**
     * 加载对话框模板
     */
    final void loadDialogBoxes(){
    	// Stays null until the START_DOCUMENT event creates the list, so it is still null if the
    	// asset fails to open.
    	List<DialogBoxInfo> dialogBoxInfos = null;
    	//只有这一个地方会通过parser获取数据，因此我们的变量创建在这里即可
		DialogBoxInfo dialogBoxInfo = null;
		InputStream is = null;
		try {
			is = getActivity().getAssets().open("dialog/dialogBoxs.xml"); 
			XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例  
			parser.setInput(is, "UTF-8");               //设置输入流 并指明编码方式  
			int eventType = parser.getEventType();  
			// Each START_TAG "dialogBox" starts a new object, child tags fill it, and the matching
			// END_TAG appends it. For example, <areaWidth>200</areaWidth> inside a dialogBox sets
			// areaWidth to 200.
			while (eventType != XmlPullParser.END_DOCUMENT) {     
			    switch (eventType) {     
			        case XmlPullParser.START_DOCUMENT:     
			            dialogBoxInfos = new ArrayList<DialogBoxInfo>();     
			            break;     
			        // Each start tag consumes two events: nextText leaves the parser on the
			        // child's END_TAG, the extra parser.next() passes it, and then the loop's own
			        // next() reads the following event.
			        case XmlPullParser.START_TAG:     
			            // Child tags seen while no dialogBox is open are ignored, because
			            // dialogBoxInfo is null then.
			            if ("dialogBox".equals(parser.getName())) {     
			            	dialogBoxInfo = new DialogBoxInfo();     
			            } else if (dialogBoxInfo != null) { 
			                if ("dialogBoxId".equals(parser.getName())) {   	
			                	dialogBoxInfo.setDialogBoxId(parser.nextText());   
			                } else if ("areaWidth".equals(parser.getName())) {     
			                	// Integer.valueOf throws NumberFormatException on non-numeric
			                	// text, and no catch here handles it.
			                	dialogBoxInfo.setAreaWidth(Integer.valueOf(parser.nextText()));     
			                } else if ("areaHeight".equals(parser.getName())) {   	
			                	dialogBoxInfo.setAreaHeight(Integer.valueOf(parser.nextText()));   
			                } else if ("topPaddingDistance".equals(parser.getName())) {     
			                	dialogBoxInfo.setTopPaddingDistance(Integer.valueOf(parser.nextText()));     
			                } else if ("leftPaddingDistance".equals(parser.getName())) {     
			                	dialogBoxInfo.setLeftPaddingDistance(Integer.valueOf(parser.nextText()));     
			                } else if ("dialogBoxUrl".equals(parser.getName())) {     
			                	dialogBoxInfo.setDialogBoxUrl(parser.nextText());     
			                } else if ("isLocalPath".equals(parser.getName())) {     
			                	// Boolean.parseBoolean returns true only for "true" in any letter
			                	// case; any other text gives false.
			                	dialogBoxInfo.setLocalPath(Boolean.parseBoolean(parser.nextText()));		
			                } else if ("wordColor".equals(parser.getName())) {     
			                	dialogBoxInfo.setWordColor(parser.nextText());     
			                }     
			            }     
			            //额外前移一个事件
			            parser.next();
			            break;     
			        case XmlPullParser.END_TAG:     
			            // Adding the object and resetting it to null closes the element, so tags
			            // after it are ignored until the next dialogBox.
			            if ("dialogBox".equals(parser.getName()) && dialogBoxInfos != null) {     
			            	dialogBoxInfos.add(dialogBoxInfo);     
			            	dialogBoxInfo = null;     
			            }     
			            break;     
			    }     
			    eventType = parser.next();     
			}  
		} catch (IOException e) {  
		    e.printStackTrace();
		} catch (XmlPullParserException e) {     
		    e.printStackTrace();     
		} finally {
			// Sits in finally so the asset stream is also closed after a parse error; closeQuietly
			// accepts null.
			closeQuietly(is);
		}
		//还是需要一句语句来判断数据库是否已经存入数据，否则会一直存入，而且不缺该类数据
		try {
			// Rows are saved only when findAll returns null; a returned list, even an empty one,
			// skips saving.
			List<DialogBoxInfo> boxInfos = db.findAll(DialogBoxInfo.class);
			//疑问！按理说这类基础行数据 不会改变呀，也就是说之前如果保存过一次，则表不为空，那么下次进入来的时候就不需要保存数据了
			if(boxInfos == null){
				db.saveAll(dialogBoxInfos);
			}

		} catch (DbException e) {
			e.printStackTrace();
		}
    }	
    /**
     * 加载相框模板
     */
    final void loadPhotoFrames(){
    	// Uses the same parse-then-save pattern as loadDialogBoxes, driven by photoFrame elements
    	// and with no wordColor field.
    	List<PhotoFrameInfo> photoFrameInfos = null;
		//只有这一个地方会通过parser获取数据，因此我们的变量创建在这里即可
		PhotoFrameInfo photoFrameInfo = null;
		InputStream is = null;
		try {
			is = getActivity().getAssets().open("frame/photoFrames.xml"); 
			XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例  
			parser.setInput(is, "UTF-8");               //设置输入流 并指明编码方式  
			int eventType = parser.getEventType();     
			while (eventType != XmlPullParser.END_DOCUMENT) {     
			    switch (eventType) {     
			        case XmlPullParser.START_DOCUMENT:     
			        	photoFrameInfos = new ArrayList<PhotoFrameInfo>();     
			            break;     
			        case XmlPullParser.START_TAG:     
			            if ("photoFrame".equals(parser.getName())) {     
			            	photoFrameInfo = new PhotoFrameInfo();     
			            } else if (photoFrameInfo != null) {     
			                if ("photoFrameId".equals(parser.getName())) {     
			                	photoFrameInfo.setPhotoFrameId(parser.nextText());   
			                } else if ("areaWidth".equals(parser.getName())) {     
			                	photoFrameInfo.setAreaWidth(Integer.valueOf(parser.nextText()));     
			                } else if ("areaHeight".equals(parser.getName())) {     
			                	photoFrameInfo.setAreaHeight(Integer.valueOf(parser.nextText()));     
			                } else if ("topPaddingDistance".equals(parser.getName())) {     
			                	photoFrameInfo.setTopPaddingDistance(Integer.valueOf(parser.nextText()));     
			                } else if ("leftPaddingDistance".equals(parser.getName())) {     
			                	photoFrameInfo.setLeftPaddingDistance(Integer.valueOf(parser.nextText()));     
			                } else if ("photoFrameUrl".equals(parser.getName())) {     
			                	photoFrameInfo.setPhotoFrameUrl(parser.nextText());     
			                } else if ("isLocalPath".equals(parser.getName())) {     
			                	// Any text other than "true" (ignoring case) sets localPath to
			                	// false.
			                	photoFrameInfo.setLocalPath(Boolean.parseBoolean(parser.nextText()));     
			                }     
			            }     
			            //额外前移一个事件
			            parser.next();
			            break;     
			        case XmlPullParser.END_TAG:     
			            if ("photoFrame".equals(parser.getName()) && photoFrameInfos != null) {     
			            	photoFrameInfos.add(photoFrameInfo);     
			            	photoFrameInfo = null;     
			            }  
			            break;     
			    }     
			    eventType = parser.next();     
			}  
		} catch (IOException e) {  
		    e.printStackTrace();
		} catch (XmlPullParserException e) {     
		    e.printStackTrace();     
		} finally {
			closeQuietly(is);
		}
		//还是需要一句语句来判断数据库是否已经存入数据，否则会一直存入，而且不缺该类数据
		try {
			List<PhotoFrameInfo> frameInfos = db.findAll(PhotoFrameInfo.class);
			//疑问！按理说这类基础行数据 不会改变呀，也就是说之前如果保存过一次，则表不为空，那么下次进入来的时候就不需要保存数据了
			if(frameInfos == null){
				// As with the dialog boxes, rows are written only when findAll returns null.
				db.saveAll(photoFrameInfos);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * 加载拼图模板
     */
	final void loadJigsaws(){
        // The folder name is passed exactly as written; the array order sets the ids below.
        String[] photoPaths = PhotoUtils.getPhotoPaths("jiagsaw/bg");
        //拼图模板信息集合
        List<JigsawInfo> jigsawInfos = new ArrayList<JigsawInfo>();
        //解析拼图模板bg路径存入数据
        for(int i=0; i<photoPaths.length; i++){
        	JigsawInfo jigsawInfo = new JigsawInfo();
        	// Ids are 1-based positions in the path array, so "1" is the first path returned.
        	jigsawInfo.setJigsawId(String.valueOf(i+1));
        	// The substring keeps the leading separator, so jigsawPath looks like "/name.ext".
        	String jigsawPath = photoPaths[i].substring(photoPaths[i].lastIndexOf(File.separator));
        	// Takes the text from index 15 of jigsawPath up to its last "_". With jigsawPath
        	// starting with "/", this skips that slash and the first 14 characters of the name, so
        	// the last "_" must be at index 15 or later or substring throws.
        	String jigsawNum = jigsawPath.substring(jigsawPath.lastIndexOf("/")+15, jigsawPath.lastIndexOf("_"));
        	jigsawInfo.setJigsawMouldNum(jigsawNum);
        	jigsawInfo.setJigsawUrl(photoPaths[i]);
        	jigsawInfo.setLocalPath(true);
        	jigsawInfos.add(jigsawInfo);
        }
		//还是需要一句语句来判断数据库是否已经存入数据，否则会一直存入，而且不缺该类数据
		try {
			// Saves the whole list only when findAll returns null.
			List<JigsawInfo> jigsaws = db.findAll(JigsawInfo.class);
			//疑问！按理说这类基础行数据 不会改变呀，也就是说之前如果保存过一次，则表不为空，那么下次进入来的时候就不需要保存数据了
			if(jigsaws == null){
				db.saveAll(jigsawInfos);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
    }
	
    //当前页面
    private int currentPage;
	final int getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
    
    
    /**
     * 加载涂鸦数据
     */
    final void loadGraffiti(){
    	//同一涂鸦，各个文件编号保存到map中
    	Map<String,GraffitiInfo> graffitiMap = new HashMap<String,GraffitiInfo>();
        // One GraffitiInfo is built per number suffix, merging the icon file and the full image
        // file that share it.
        String[] paths = PhotoUtils.getPhotoPaths("graffiti");
        for(int i=0; i<paths.length; i++){
        	String scrawl = paths[i].substring(paths[i].lastIndexOf(File.separator));
        	// The file name without directory and extension; for "/b_7.png" this is "b_7".
        	String insidePars = scrawl.substring(scrawl.lastIndexOf("/")+1, scrawl.lastIndexOf("."));
        	// The text after the last "_" is the map key; "b_7" gives "7".
        	String scrawlNum = insidePars.substring(insidePars.lastIndexOf("_")+1);
        	
        	// The object is created the first time a key appears; later files with the same key
        	// update that same object.
        	if(graffitiMap.get(scrawlNum) == null){
        		graffitiMap.put(scrawlNum, new GraffitiInfo());
        	}
        	
    		graffitiMap.get(scrawlNum).setEncrypt(false);
    		graffitiMap.get(scrawlNum).setLocal(true);
    		//里面的文件名有两个，一个是图标，一个是原图
    		if(insidePars.contains("select_")){
    			graffitiMap.get(scrawlNum).setIcon(paths[i]);
    			if(insidePars.endsWith("select_1")){
    				graffitiMap.get(scrawlNum).setScrawlType("02");
    			}else if(insidePars.endsWith("select_2")){
    				graffitiMap.get(scrawlNum).setScrawlType("03");
    			}else{
    				graffitiMap.get(scrawlNum).setScrawlType("01");
    			}
    		}else{//涂鸦图片资源原图
    			graffitiMap.get(scrawlNum).setScrawlBitmapUri(paths[i]);
    		}
    				
    		//如果为最后一条记录则保存数据到数据库
        	if(i==paths.length-1){
        		// Visits only the keys "1" through the map size, written as strings.
        		for(int j=1; j<graffitiMap.size()+1; j++){//map的构造起始序号，存储该自然数对应的涂鸦对象
            		try {
    					// Saves only when no row already has the same icon, so repeated runs do
    					// not duplicate rows.
    					if(db.findFirst(Selector.from(GraffitiInfo.class).where("icon","=",graffitiMap.get(String.valueOf(j)).getIcon())) == null){
    						db.save(graffitiMap.get(String.valueOf(j)));
    					}
    				} catch (DbException e) {
    					e.printStackTrace();
    				}
            	}
        		graffitiMap.clear();
        	}
        }
    }
    /**
     * 图片贴纸数据加载
     */
    final void loadChartlets(){
    	//贴纸类名字集合
        String[] chartletPathsName = {
                "small_things", "vigorously_meow", "fat","cold_girl","mood_text",
                "travel",
        };
        //贴纸类名汉字集合
    	String[] chartletGroupName = {
    			"小东西",
    			"大力喵",
    			"胖胖",
    			"冷菇凉",
    			"心情文字",
    			"旅行",
    	};
    	//贴纸类ID集合
    	String[] chartletType = {
    			"1","2","3","4","5","6",
    	};
        // The three arrays are parallel: index j gives the folder, the group name and the group
        // id.
        for(int j=0; j<chartletPathsName.length; j++){
	        //读取路径数组
            String[] chartletDetailPaths = PhotoUtils.getPhotoPaths("chartlet/"+chartletPathsName[j]);
	        for(int i=0; i<chartletDetailPaths.length; i++){
                //当前chartlet对象模型
                ChartletDetailInfo chartletDetail = new ChartletDetailInfo();
            	//直接将专有名称填入对象当中
	        	String path = chartletDetailPaths[i].substring(chartletDetailPaths[i].lastIndexOf(File.separator));

	            	//得到贴纸名称
		        	String chartletNum = path.substring(path.lastIndexOf("/")+1, path.lastIndexOf("."));
		        	// The detail id is the name before the first "-". For "/cat-2.png",
		        	// chartletNum is "cat-2" and the id is "cat"; a name without "-" makes
		        	// substring throw.
		        	String chartletName = chartletNum.substring(0, chartletNum.indexOf("-"));
		        	// The type is the text between the last "-" and the extension; "/cat-2.png"
		        	// gives "2".
		        	String type = path.substring(path.lastIndexOf("-")+1, path.lastIndexOf("."));
		        	//填入贴纸名称到chartletDetail
		        	chartletDetail.setChartletDetailId(chartletName);
		        	//填入贴纸路径到chartletDetail
	        		chartletDetail.setChartletDetailUrl(chartletDetailPaths[i]);
	        		//填入贴纸类ID到chartletDetail
	        		chartletDetail.setChartletGroupId(chartletType[j]);
	        		//该状态为本地路径
	        		chartletDetail.setLocalPath(true);
	        		//贴纸类型确定
	        		chartletDetail.setChartletType(type);
	            // Detail rows are checked for duplicates by chartlet_detail_id, so when two files
	            // share the part before "-", only the first is stored.
	            try {
	            	/**********************填入数据库*****************/
	            	//填入贴纸数据库到里面
					if(db.findFirst(Selector.from(ChartletDetailInfo.class).where("chartlet_detail_id","=",chartletDetail.getChartletDetailId())) == null){
						db.save(chartletDetail);
					}
					
					//最后一张贴纸处理完后，填入贴纸类到ChartletGroupInfo表
					if(i == chartletDetailPaths.length - 1){
		            	ChartletGroupInfo chartletGroup = new ChartletGroupInfo();
		            	chartletGroup.setChartletGroupId(chartletType[j]);
		            	chartletGroup.setGroupName(chartletGroupName[j]);
		            	//填入数据库
		            	if(db.findFirst(Selector.from(ChartletGroupInfo.class)
		            			.where("chartlet_group_id","=",chartletGroup.getChartletGroupId())) == null){
		            		db.save(chartletGroup);
		            	}
					}
				} catch (DbException e) {
					e.printStackTrace();
				}
            	/**********************数据库填入完成****************************/
	        }
        }
    }
    
    
    /**
     * 开始数据加载任务
     */
	private void startDataLoader(){
		// Called only after initSettings in onActivityCreated; the thread is handed this fragment.
		new DataInitThread(this).start();
	}

	/**
	 * Accepts null, and a failure to close is printed rather than thrown.
	 */
	private static void closeQuietly(InputStream is){
		if(is != null){
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 检查表是否存在
	 */
	boolean isTableExist(Class<?> clazz){
		// Returns false both when the table is missing and when the check throws DbException.
		boolean bool = false;
		try {
			bool = db.tableIsExist(clazz);
		} catch (DbException e) {
			e.printStackTrace();
		} 
		return bool;
	}
}
