/*
 * Holds a row of tb_last_use_material: a chartlet detail id and a long createDate. Nothing here
 * limits how many rows exist or keeps the ids unique; the setters just store the values.
 */
package com.brirefen.mengkatt.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "tb_last_use_material")
public class LastUseMaterial extends EntityBase{
   @Column(column = "chartlet_detail_id")
   private String chartletDetailId;
   
   /**
    * The column name keeps the capital D in create_Date.
    */
   @Column(column = "create_Date")
   private long createDate;

	public String getChartletDetailId() {
		return chartletDetailId;
	}

	public void setChartletDetailId(String chartletDetailId) {
		this.chartletDetailId = chartletDetailId;
	}

	public long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	@Override
	public String toString() {
		return "LastUerMartlet [chartletDetailId=" + chartletDetailId + ", createDate=" + createDate + "]";
	}
   
   
}
