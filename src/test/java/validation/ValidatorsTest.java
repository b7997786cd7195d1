/*
 * Checks validators the way a caller uses them. The caller reads the constraint annotation from a
 * field of Form by reflection, passes it with the field name to configure, then calls isValid and
 * reads getMessage for the text of the most recent failure. The range, length and size constraints
 * are inclusive at both ends. StringValidator is the only one used without configure.
 */
package validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import app.validation.IntegerMinValidator;
import app.validation2.StringValidator;
import constraints.InList;
import constraints.IntRange;
import constraints.Max;
import constraints.Min;
import constraints.NotBlank;
import constraints.SizeConstraint;
import constraints.StringLength;
import validation2.CollectionSizeValidator;
import validation3.IntRangeValidator;
import validation3.NotBlankValidator;
import validation3.StringLengthValidator;
import validation4.StringInListValidator;

/** Each validator is configured from the annotation on a field, as a caller reads it, then checks values. */
public class ValidatorsTest {

    /**
     * The fields only carry one annotation each, which on() fetches by field name; their values
     * are never read.
     */
    static class Form {
        @IntRange(min = 1, max = 10) int quantity;
        @Max(5) int maxItems;
        @Min(value = 18, message = "too young") int age;
        @NotBlank String name;
        @StringLength(min = 2, max = 4) String code;
        @SizeConstraint(min = 1, max = 2) Object items;
        @InList(strArr = {"card", "ewallet"}) String payment;
    }

    /**
     * An unknown field name throws NoSuchFieldException, and a field without the annotation gives
     * null.
     */
    private static <A extends Annotation> A on(String field, Class<A> type) throws Exception {
        return Form.class.getDeclaredField(field).getAnnotation(type);
    }

    @Test
    public void rangesReportTooSmallTooLargeAndNull() throws Exception {
        IntRangeValidator range = new IntRangeValidator();
        range.configure("quantity", on("quantity", IntRange.class));
        // Both bounds, 1 and 10, pass. Each failure replaces the message, so it describes the most
        // recent failing value.
        assertTrue(range.isValid(1));
        assertTrue(range.isValid(10));
        assertFalse(range.isValid(0));
        assertEquals("value is too small", range.getMessage());
        assertFalse(range.isValid(11));
        assertEquals("value is too large", range.getMessage());
        // Null fails with its own message instead of throwing.
        assertFalse(range.isValid(null));
        assertEquals("value is null", range.getMessage());

        IntMaxValidator max = new IntMaxValidator();
        max.configure("maxItems", on("maxItems", Max.class));
        assertTrue(max.isValid(5));
        assertFalse(max.isValid(6));
        // The default message is built from the field name and the limit.
        assertEquals("maxItems must be at most 5", max.getMessage());

        IntegerMinValidator min = new IntegerMinValidator();
        min.configure("age", on("age", Min.class));
        assertFalse(min.isValid(17));
        assertTrue(min.isValid(18));
        // The annotation's own message replaces the default and is still returned after a later
        // value passes.
        assertEquals("too young", min.getMessage());
    }

    @Test
    public void stringsBlankEmptyAndLength() throws Exception {
        NotBlankValidator notBlank = new NotBlankValidator();
        notBlank.configure("name", on("name", NotBlank.class));
        assertFalse(notBlank.isValid("   "));
        assertTrue(notBlank.isValid("Sara"));

        // Without configure, an empty string fails but null passes.
        StringValidator notEmpty = new StringValidator();
        assertFalse(notEmpty.isValid(""));
        assertTrue(notEmpty.isValid(null));

        StringLengthValidator length = new StringLengthValidator();
        length.configure("code", on("code", StringLength.class));
        // Lengths 2 to 4 pass. One character and five characters fail with different messages.
        assertFalse(length.isValid("A"));
        assertEquals("string length is too short", length.getMessage());
        assertFalse(length.isValid("ABCDE"));
        assertEquals("string length is too long", length.getMessage());
        assertTrue(length.isValid("ABC"));
    }

    @Test
    public void sizesAndLists() throws Exception {
        CollectionSizeValidator size = new CollectionSizeValidator();
        size.configure("items", on("items", SizeConstraint.class));
        // Sizes 1 to 2 pass, so an empty list fails just as a three-element list does.
        assertFalse(size.isValid(Collections.emptyList()));
        assertTrue(size.isValid(Arrays.asList(1, 2)));
        assertFalse(size.isValid(Arrays.asList(1, 2, 3)));

        // Only strings listed in the annotation's strArr pass.
        StringInListValidator list = new StringInListValidator();
        list.configure("payment", on("payment", InList.class));
        assertTrue(list.isValid("card"));
        assertFalse(list.isValid("cash"));
    }
}
