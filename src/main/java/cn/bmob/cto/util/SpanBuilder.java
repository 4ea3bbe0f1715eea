/*
 * Assembles styled text by appending segments to one SpannableStringBuilder and attaching Android
 * character spans to each segment's range. append records the offsets before and after adding the
 * text. It turns each SpanItem, a SpanType with an optional value kept as text, into a span over
 * that range. SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later from taking on earlier styles.
 * Calls chain from a new SpanBuilder through append to build, and items come from createSpan.
 */
package cn.bmob.cto.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

/**
 *
 * 说明：链式构建Span（SpannableStringBuilder+Span）的工具类
 */
public class SpanBuilder {

	public static enum SpanType{
		
		// 字体
		Font,
		// 大小
		Size_Absolute,Size_Relative,
		// 颜色
		TextColor,BackgroundColor,
		// 样式
		BOLD,ITALIC,BOLD_ITALIC,
		// 下划线
		Underline,
		// 删除线
		Strikethrough,
		// 下标
		Subscript,
		// 上标
		Superscript,
		// 点击事件
		@Deprecated Click,
	}
	
	/**
	 * build returns this same object, so appending after build also changes text already handed
	 * out.
	 */
	private SpannableStringBuilder builder = new SpannableStringBuilder();
	
	public SpanBuilder append(String content,SpanItem... items){
		// start and end bracket only the text added by this call; for example, appending "abc"
		// after 5 characters styles offsets 5 to 8.
		int start = builder.length();
		builder.append(content);
		int end = builder.length();
		CharacterStyle span = null;
		for (SpanItem item : items) {
			// Numeric values are parsed from text: an int for Size_Absolute, a float multiplier
			// for Size_Relative, and a decimal int for colours. For example, createSpan(TextColor,
			// 0xFFFF0000) stores "-65536", which parses back to the same colour.
			try {
				switch (item.type) {
				case Font:
					span = new TypefaceSpan(item.value);
					break;
				case Size_Absolute:
					span = new AbsoluteSizeSpan(Integer.parseInt(item.value));
					break;
				case Size_Relative:
					span = new RelativeSizeSpan(Float.parseFloat(item.value));
					break;
				case TextColor:
					span = new ForegroundColorSpan(Integer.parseInt(item.value));
					break;
				case BackgroundColor:
					span = new BackgroundColorSpan(Integer.parseInt(item.value));
					break;
				case BOLD:
					span = new StyleSpan(android.graphics.Typeface.BOLD);
					break;
				case ITALIC:
					span = new StyleSpan(android.graphics.Typeface.ITALIC);
					break;
				case BOLD_ITALIC:
					span = new StyleSpan(android.graphics.Typeface.BOLD_ITALIC);
					break;
				case Underline:
					span = new UnderlineSpan();
					break;
				case Strikethrough:
					span = new StrikethroughSpan();
					break;
				case Subscript:
					span = new SubscriptSpan();
					break;
				case Superscript:
					span = new SuperscriptSpan();
					break;
				case Click:
					// The value is used as the link URL; taps only reach it if the TextView has a
					// link movement method.
					span = new URLSpan(item.value);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				// 忽略无法解析的值
			}
			if(span!=null){
				builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return this;
	}
	
	public CharSequence build(){
		return builder;
	}
	
	/**
	 * value may be any object; its toString() result is stored as the span value.
	 */
	public static SpanItem createSpan(SpanType type,Object value){
		return new SpanItem(type,value);
	}
	
	/**
	 * For types that need no value, such as BOLD or Underline.
	 */
	public static SpanItem createSpan(SpanType type){
		return createSpan(type,null);
	}

	public static class SpanItem{
		private SpanType type;
		private String value;// 文本
		
		/**
		 * Private, so items are created only through createSpan; a null value leaves the stored
		 * value null.
		 */
		private SpanItem(SpanType type,Object value) {
			super();
			this.type = type;
			if(value!=null){
				this.value = value.toString();
			}
		}
	}
}
