/*
 * Maps one news item to tb_news_info: its id, title, description, image url, a detail id, two type
 * codes and a read marker. The class also declares two sets of String code constants. The read
 * marker starts as "0".
 */
package com.brirefen.mengkatt.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 新闻的实体类
 */
@Table(name = "tb_news_info")
public class NewsInfo extends EntityBase {

	@Column(column = "news_id")
	private int newsId;

	@Column(column = "title")
	private String title;

	@Column(column = "description")
	private String description;

	@Column(column = "news_detail_type_code")
	private String newsDetailTypeCode;

	@Column(column = "news_type_code")
	private String newsTypeCode;

	@Column(column = "detail_id")
	private String detailId;

	@Column(column = "image_url")
	private String imageUrl;

	/**
	 * NOTICE through DISCOUNT and INTEGRAL_WALL, MATERIAL_GROUP reuse the values "01" and "02". A
	 * code string alone therefore does not tell which set it belongs to, so check it against the
	 * field it came from.
	 */
	public final String NOTICE = "01";
	public final String NEWS = "02";
	public final String ACTION = "03";
	public final String DISCOUNT = "04";

	public final String INTEGRAL_WALL = "01";
	public final String MATERIAL_GROUP = "02";

	
	@Column(column = "have_read")
	private String haveRead = "0";

	public String getHaveRead() {
		return haveRead;
	}

	public void setHaveRead(String haveRead) {
		this.haveRead = haveRead;
	}

	public int getNewsId() {
		return newsId;
	}

	public void setNewsId(int newsId) {
		this.newsId = newsId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * The accessors use the names DetialId, NewsDetailType and NewsType, while the fields are
	 * detailId, newsDetailTypeCode and newsTypeCode.
	 */
	public String getDetialId() {
		return detailId;
	}

	public void setDetialId(String detailId) {
		this.detailId = detailId;
	}

	public String getNewsDetailType() {
		return newsDetailTypeCode;
	}

	public void setNewsDetailType(String newsDetailTypeCode) {
		this.newsDetailTypeCode = newsDetailTypeCode;
	}

	public String getNewsType() {
		return newsTypeCode;
	}

	public void setNewsType(String newsTypeCode) {
		this.newsTypeCode = newsTypeCode;
	}


	@Override
	public String toString() {
		// Also prints the id from EntityBase, read through getId().
		return "NewsInfo [title=" + title + ", newsId=" + newsId + ", description=" + description + ", imageUrl="
				+ imageUrl + ", newsDetailType=" + newsDetailTypeCode + ", newsType=" + newsTypeCode + ", detialId="
				+ detailId + ", haveRead=" + haveRead + ", id=" + getId() + "]";
	}

}
