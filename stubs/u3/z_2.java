// Stand-in for ExoPlayer's TrackSelectionParameters (made-up name u3.z_2): how tracks are chosen. No caller
// reads them.
package u3;

public final class z_2 {
}
