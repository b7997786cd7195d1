// Stands in for Firebase encoders' EncodingException (shrunk name).
package ua;

public class c_2 extends RuntimeException {
}
