package cn.bmob.cto.util;

import android.graphics.Bitmap;

/**
 * 图片加载的显示选项
 */
public class ImageOptions {

	/**
	 * The same placeHolder goes to b, c and d; isCircle adds one more a(...) call with 12.
	 */
	public static com.g.a.b.c_2 buildOptions(boolean isCircle,int placeHolder){
		com.g.a.b.c_2.a_2 builder = new com.g.a.b.c_2.a_2();
		builder.b(placeHolder);
		builder.c(placeHolder);
		builder.d(placeHolder);
		builder.c(true).e(true)
			.a(com.g.a.b.a.d_2.EXACTLY_STRETCHED)
			.a(Bitmap.Config.RGB_565)
			.a(true);
		if(isCircle){
			builder.a(new com.g.a.b.c.c_2(12));
		}
		return builder.d();
	}

}
