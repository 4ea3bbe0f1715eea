/*
 * Part of the android-wheel stand-in (see kankan/wheel/widget/WheelView.java): the items a wheel
 * shows. h() is their number.
 */
package kankan.wheel.widget.a;

public interface e {

	int h();

	CharSequence getItemText(int index);
}
