/*
 * Abstract base that joins the RetrieverBinderStub superclass with the ReviewService interface.
 */
package app.inappreview;

import sms.retriever.RetrieverBinderStub;

public abstract class ReviewServiceBase extends RetrieverBinderStub implements ReviewService {
  public static final int defaultFlags = 0;

  protected ReviewServiceBase() {
    super(null, 0);
  }

}
