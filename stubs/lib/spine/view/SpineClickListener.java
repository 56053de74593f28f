// Stand-in for the Spine renderer library's click listener (lib.spine.view), which is not available here.
package lib.spine.view;

/** Called when the spine view is tapped. */
public interface SpineClickListener {
    void onClick();
}
