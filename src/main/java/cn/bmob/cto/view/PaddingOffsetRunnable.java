/*
 * Computes owner.paddingOffset as the owner's height minus its textView's height, e.g. 200 px
 * minus 150 px gives 50; both views must already be laid out.
 */
package cn.bmob.cto.view;

/**
 * Runs after the collapsed layout: the space of the view that the text does not take (the button
 * and the paddings), which the height animation subtracts from the text's height.
 */
class PaddingOffsetRunnable implements Runnable {
	final ExpandableTextView owner;

	PaddingOffsetRunnable(ExpandableTextView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.paddingOffset = owner.getHeight() - owner.textView.getHeight();
	}
}
