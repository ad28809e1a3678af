/*
 * Declares the HTTP calls of the abtest client: posting a collect body, and fetching the data file
 * for a key sent as projectkey.
 */
package com.brisavik.abtest.data.api;

import abtest.client.data.model.CollectBody;
import abtest.client.data.model.DataFileResponse;

import d.a.c_2;
import d.a.k0;

import retrofit2.z.f_2;
import retrofit2.z.o;
import retrofit2.z.t;

public interface ApiService {
   @o("abtest/v1/collect")
   c_2 collect(@retrofit2.z.a CollectBody body);

   @f_2("abtest/v1/datafile")
   k0<DataFileResponse> getDataFile(@t("projectkey") String projectKey);
}
