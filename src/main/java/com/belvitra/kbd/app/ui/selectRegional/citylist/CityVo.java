/*
 * Holds one row of the city picker, which is either a city or a letter header; a row with an empty
 * cityQuanpin acts as a header keyed by firstLetter. toString and compareTo follow the same rules:
 * the "全国" (nationwide) row comes first, hot rows are labelled "热门" (hot) and ordered by their
 * numeric sort field, and other cities go by cityQuanpin. equals and hashCode use only id and
 * cityName.
 */
package com.belvitra.kbd.app.ui.selectRegional.citylist;

import com.belvitra.kbd.app.reqobj.BaseObj;
import com.belvitra.kbd.common.CheckUtil;

public class CityVo extends BaseObj implements Comparable<CityVo>{
	private static final long serialVersionUID = -535165783073046858L;

	private String id;
	
	public String cityName;
	
	public boolean isNewHot = false;
	private String firstLetter;
	private String cityQuanpin;
	
	public String sort;
	
	private boolean isCheck;
	public String isHot;
	
	
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public boolean isHot() {
		// True only when the raw string is "0"; any other value, null included, gives false.
		return "0".equals(isHot);
	}
	public void setHot(String isHot) {
		this.isHot = isHot;
	}
	public boolean isCheck() {
		return isCheck;
	}
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getFirstLetter() {
		return firstLetter;
	}
	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}
	public String getCityQuanpin() {
		// The pinyin "quanguo" is shown as "全国", and hot rows as "热门", so this getter does not
		// always return the stored value.
		if ("quanguo".equals(cityQuanpin)){
			return "全国";
		}else if(isNewHot){
			return "热门";
		}
		return cityQuanpin;
	}
	public void setCityQuanpin(String cityQuanpin) {
		this.cityQuanpin = cityQuanpin;
	}
	
	public String tomString() {
		return "CityVo [id=" + id + ", cityName=" + cityName + ", firstLetter="
				+ firstLetter + ", cityQuanpin=" + cityQuanpin + ", isCheck="
				+ isCheck + ", isHot=" + isHot + "]";
	}
	
	@Override
	public String toString() {
		if(CheckUtil.isEmpty(cityQuanpin)){
			return this.getFirstLetter() + "city";//当是首字母时，在末尾增加"city"
		}
		if("全国".equals(cityName)){
			return cityName;
		}else if(isNewHot){
				return "热门";
		}
		return cityQuanpin;
	}
	
	@Override
	public int compareTo(CityVo vo) {
		int cp;
		if(CheckUtil.isEmpty(cityQuanpin)){
			// Header rows compare by first letter alone; the nationwide row returns -1 against any
			// other row.
			cp = firstLetter.compareTo(vo.firstLetter);
		}else{
			if("全国".equals(cityName)){
				cp = -1;
			}else if(isNewHot){
				// Hot rows compare sort as integers, so "2" comes before "10", which string order
				// would reverse; sort must therefore hold an integer.
				Integer aint = Integer.valueOf(this.sort);
				Integer bint = Integer.valueOf(vo.sort);
				cp = aint.compareTo(bint);
			}else{
				cp = cityQuanpin.compareTo(vo.cityQuanpin);
			}
		}
		
	      return cp;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only id and cityName feed the hash, matching equals; with both null the result is 31 *
		// 31 = 961.
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result
				+ ((cityName == null) ? 0 : cityName.hashCode());
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CityVo other = (CityVo) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (cityName == null) {
			if (other.cityName != null)
				return false;
		} else if (!cityName.equals(other.cityName))
			return false;
		return true;
	}
	
}
