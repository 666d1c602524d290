// Stand-in for ExoPlayer's DefaultBandwidthMeter (made-up name w3.o_2), which the players hand to the data
// source factory to be told of transfers. The stand-in measures nothing: no caller reads an estimate.
package w3;

public final class o_2 {
}
