/*
 * Checks that an Integer field value is one of the integers listed in an InList annotation.
 * configure must run first: it copies intArr into values and builds the message. Until then values
 * is null, and isValid fails on any non-null value.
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
class IntegerInListValidator implements Validator {

    public List<Integer> values;
    public String message;

    @Override
    public boolean isValid(Object objectValue) {
        Integer intValue = (Integer) objectValue;
        // A null value passes, so an absent field is never rejected by this check.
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
            values.add(value);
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
