/*
 * Checks that a Long field value is one of the integers listed in an InList annotation; configure
 * must run before isValid so that values is filled.
 */
package validation4;

import app.common.ConstraintUtils;
import app.common.PairStringBuilder;
import errors.ValidationException;
import validation3.Validator;
import constraints.InList;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public
class LongInListValidator implements Validator {

    public List<Long> values;
    public String message;

    @Override
    public boolean isValid(Object objectValue) {
        Long intValue = (Long) objectValue;
        // Null passes unchecked.
        if (intValue == null) {
            return true;
        }
        return values.contains(intValue);
    }

    @Override
    public void configure(String fieldName, Annotation annotation) throws ValidationException {
        InList ann = (InList) annotation;
        values = new ArrayList<>();
        for (int value : ann.intArr()) {
            // Widened to long because Long.equals matches only Long objects: with intArr {5}, Long
            // 5L matches the stored 5L, whereas a stored Integer 5 would not.
            values.add((long) value);
        }
        StringBuilder sb = PairStringBuilder.concatTwo(fieldName, " must in intArr:");
        sb.append(Arrays.toString(ann.intArr()));
        message = ConstraintUtils.messageOrDefault(ann.message(), sb.toString());
    }

    @Override
    public String getMessage() {
        return message;
    }
}
