/*
 * Sorts work or project experience entries newest first by their time strings. A flag set at
 * construction picks which bean type the raw Comparator casts both arguments to. Start times are
 * compared first, and end times decide ties. compareTimes turns each string into milliseconds
 * through DateUtils, with "至今" read as the current time.
 */
package cn.bmob.cto.bean;

import cn.bmob.cto.util.DateUtils;

import java.util.Comparator;
import java.util.Date;

public class ExperienceComparator implements Comparator{

	/**
	 * When true, both arguments are cast to WorkExperience; otherwise to ProjectExperience, so a
	 * list holding the other type throws ClassCastException.
	 */
	boolean isWorkExperience;
	
	public ExperienceComparator(boolean isWorkExperience){
		this.isWorkExperience=isWorkExperience;
	}
	
	@Override
	public int compare(Object lhs, Object rhs) {
		if(isWorkExperience){
			return compareWork((WorkExperience)lhs, (WorkExperience)rhs);
		}else{
			return compareProject((ProjectExperience)lhs, (ProjectExperience)rhs);
		}
	}
	
	private int compareWork(WorkExperience w1, WorkExperience w2){
		   int temp = compareTimes(w1.getStartTime(), w2.getStartTime());
		   
	       // Equal start times fall through to the end-time comparison.
	       if(temp==0){
	            temp = compareTimes(w1.getEndTime(), w2.getEndTime());
	       }
	       return temp;
	}
	
	private int compareProject(ProjectExperience p1, ProjectExperience p2){
		   int temp = compareTimes(p1.getStartTime(), p2.getStartTime());
		   
	       if(temp==0){
	            temp = compareTimes(p1.getEndTime(), p2.getEndTime());
	       }
	       return temp;
	}
	
	/** 按时间倒序比较，"至今"视为当前时间，无法解析时视为0 */
	public int compareTimes(String s1, String s2) {
		// Both start at 0, so a null string (its equals call throws) or one neither pattern parses
		// is treated as 0 and sorts last.
		long t1 = 0L, t2 = 0L;
		try {
			if (s1.equals("至今"))
				t1 = new Date(System.currentTimeMillis()).getTime();
			else{
				try {
					t1 = DateUtils.parseTime(s1, "yyyy.dd");
				} catch (Exception e) {
					e.printStackTrace();
					// Second attempt with the single-letter pattern; if this throws too, the outer
					// catch leaves the value at 0.
					t1 = DateUtils.parseTime(s1, "yyyy.d");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (s2.equals("至今"))
				t2 = new Date(System.currentTimeMillis()).getTime();
			else{
				try {
					t2 = DateUtils.parseTime(s2, "yyyy.dd");
				} catch (Exception e) {
					e.printStackTrace();
					t2 = DateUtils.parseTime(s2, "yyyy.d");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Arguments are compared in reverse so larger (later) times come first: an ongoing "至今"
		// entry against one parsed to an earlier time gives a negative result, placing the ongoing
		// entry first.
		return new Long(t2).compareTo(new Long(t1));
	}

}
