package app.wheel.network;

import Fa.o_2;
import Fa.s_2;
import Fa.t_2;

import R8.J_2;

import dto.AcceptAgreementRequest;
import dto.EstimatedRouteV2;

public interface WheelApiV2 {
    @Fa.f_2("calls/route")
    Object getEstimatedRoute(
            @t_2("origin_lat") double originLat,
            @t_2("origin_lng") double originLng,
            @t_2("destination_lat") double destinationLat,
            @t_2("destination_lng") double destinationLng,
            W8.d_2<? super EstimatedRouteV2> continuation
    );

    @Fa.f_2("calls/{call_id}/route")
    Object getUpCallEstimatedRoute(
            @s_2("call_id") String callId,
            W8.d_2<? super EstimatedRouteV2> continuation
    );

    /**
     * Takes one AcceptAgreementRequest object, unlike WheelApi.acceptAgreements, which takes a map
     * of fields. It uses the same agreements/accept path on the V2 host.
     */
    @o_2("agreements/accept")
    Object acceptAgreements(
        @Fa.a_2 AcceptAgreementRequest acceptAgreementDto,
        W8.d_2<? super J_2> continuation
    );
}
