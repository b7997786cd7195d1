// Stands in for Huawei Location Kit's scan parameters (shrunk name); no members are used.
package gd;

public class a_2 {
}
