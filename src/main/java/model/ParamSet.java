package model;

/**
 * The set of parameters that app.params.DataHolder and DataWrapper keep; no file reads its members.
 */
public class ParamSet {
}
