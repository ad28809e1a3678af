package androidx.databinding;

/**
 * The mapper that DataBindingUtil looks up by this name (the build tools normally write it). It
 * hands every layout on to the app's root mapper and, through it, the whole chain.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.kakao.wheel.DataBinderMapperImpl());
  }
}
