/*
 * Getter and setter holder for one banner row, filled by the Bmob SDK when rows are loaded. status
 * is boxed, so an unset value reads as null rather than 0.
 */
package cn.bmob.cto.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

/**
 * A banner of the people tab (table Activity): a picture opening the page at link, titled
 * desc; listed when status is 0. Its taps are counted in the column clickCount
 * (BmobObject.increment).
 */
public class Activity extends BmobObject {

	private BmobFile pic;
	private String desc;
	private String link;
	private Integer status;

	public BmobFile getPic() {
		return pic;
	}

	public void setPic(BmobFile pic) {
		this.pic = pic;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
