// Stands in for Google datatransport CCT's BatchedLogRequest (shrunk name); written out as JSON.
package o4;

public class j_2 {
}
