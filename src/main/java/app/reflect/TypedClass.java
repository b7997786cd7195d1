package app.reflect;

/** A class reference typed by the class it names; implementations are also app.jvm.ClassHolder. */
public interface TypedClass<T> {
}
