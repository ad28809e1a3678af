package wheel.api;

import com.kakao.wheel.domain.model.CarModel;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface CarCatalogApi {

    Object getCarGuide(Continuation<? super List<String>> continuation);

    Object getCarManufacturers(Continuation<? super List<CarModel>> continuation);

    /**
     * The manufacturer id is a primitive int, and both catalog calls resolve to CarModel lists.
     */
    Object getCarModelsByManufacturer(int manufacturerId, Continuation<? super List<CarModel>> continuation);
}
