/*
 * Checks that a Short field value is among the integers listed in an InList annotation. The list
 * is kept as Integer and the value is converted at check time; configure must run before isValid.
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
class ShortInListValidator implements Validator {

    public List<Integer> values;
    public String message;

    @Override
    public boolean isValid(Object objectValue) {
        Short shortValue = (Short) objectValue;
        if (shortValue == null) {
            return true;
        }
        // Short.equals never matches an Integer, so the value is widened first: Short 3 becomes
        // Integer 3 and matches intArr {3}. Listed numbers outside the short range can never
        // match.
        Integer intValue = (int) shortValue;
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
