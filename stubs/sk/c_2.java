// Stands in for the OTP view library's listener (shrunk name): l = user interaction, s = OTP complete.
package sk;

public interface c_2 {
    void l();

    void s(String otp);
}
