package unnamed;

/** What ViewBinder.createFor builds for a view. */
public interface ViewHolder {
}
