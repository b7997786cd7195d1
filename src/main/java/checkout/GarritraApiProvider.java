/*
 * Returns an API from the repository after requiring a non-null repository and order type; the
 * order type is only checked, and failures name parameterName.
 */
package checkout;

import app.api.ShopRepository;
import com.garritra.models.OrderType;
import com.garritra.service.GarritraAPI;

import checks.Checks;

import java.util.Objects;

public final class GarritraApiProvider {
  public static GarritraAPI createApi(ShopRepository shopRepository, OrderType orderType, String parameterName) {
    Objects.requireNonNull(shopRepository);
    Checks.checkNotNullParameter(orderType, parameterName);
    return shopRepository.createApi();
  }
}
