/*
 * Base for one-way converters that turn a model-side value into its stored data form.
 */
package util.converter;

/**
 * 转换器, 把模型类型转换为数据类型
 */
public abstract class TypeConverter<DataClass, ModelClass> {

    abstract public DataClass convert(ModelClass ob);

}
