/*
 * Part of the android-wheel stand-in (see kankan/wheel/widget/WheelView.java): told when a wheel's
 * current item changes, with the old and the new index.
 */
package kankan.wheel.widget;

public interface c_2 {
	void a(WheelView wheel, int oldValue, int newValue);
}
