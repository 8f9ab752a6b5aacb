/*
 * The constructor registers the app module's mapper with MergedDataBinderMapper, so binding
 * lookups are routed to it.
 */
package androidx.databinding;

/**
 * The app's mapper, which DataBindingUtil loads: the app module's own mapper with the mappers of
 * the libraries it depends on. The data-binding compiler normally generates it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.teltelin.answer.DataBinderMapperImpl());
    }
}
