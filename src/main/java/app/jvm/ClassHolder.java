package app.jvm;

/** Something that stands for a Java class (CommonUtils.toJavaClass reads it). */
public interface ClassHolder {
    Class<?> getJavaClass();
}
