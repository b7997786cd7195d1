/*
 * Checks that a String field value equals one of the strings in an InList annotation's strArr;
 * configure must run before isValid, and null values pass.
 */
package validation4;

import app.common.ConstraintUtils;
import app.common.PairStringBuilder;
import errors.ValidationException;
import validation3.Validator;
import constraints.InList;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.List;

public
class StringInListValidator implements Validator {

    public List<String> values;
    public String message;

    @Override
    public boolean isValid(Object objectValue) {
        String stringValue = (String) objectValue;
        if (stringValue == null) {
            return true;
        }
        // contains uses String.equals, so the match is exact and case-sensitive: with strArr {"a",
        // "b"}, the value "A" fails.
        return values.contains(stringValue);
    }

    @Override
    public void configure(String fieldName, Annotation annotation) throws ValidationException {
        InList ann = (InList) annotation;
        // Arrays.asList gives a fixed-size list view over the array rather than a separate copy.
        values = Arrays.asList(ann.strArr());
        message = ann.message();
        StringBuilder sb = PairStringBuilder.concatTwo(fieldName, " must in strArr:");
        sb.append(Arrays.toString(ann.strArr()));
        message = ConstraintUtils.messageOrDefault(ann.message(), sb.toString());
    }

    @Override
    public String getMessage() {
        return message;
    }
}
