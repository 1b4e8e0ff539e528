/*
 * Mutable request whose fields all start null and are filled by chained with-methods. Each
 * with-method assigns exactly one field and returns the same instance, so calls can come in any
 * order. Passing null clears that field. The id lists are stored by reference, so later changes to
 * the caller's list show up here.
 */
package vn.briveren.digo.citizens.model.publicservices

class DossierOnlineRequest {
    var agency: Agency? = null

    var applicant: Applicant? = null

    /**
     * Null means the field was never set, which differs from an empty list.
     */
    var dossierFeeId: List<String>? = null

    var dossierFormFileId: List<String>? = null

    var dossierPaymentId: List<String>? = null

    var dossierReceivingKind: DossierReceivingKind? = null

    var procedure: ProcedureXX? = null

    /**
     * Returns this rather than a copy, so withAgency(a).withProcedure(p) changes one object.
     */
    fun withAgency(agency: Agency?): DossierOnlineRequest {
        this.agency = agency
        return this
    }

    fun withProcedure(procedure: ProcedureXX?): DossierOnlineRequest {
        this.procedure = procedure
        return this
    }

    fun withApplicant(applicant: Applicant?): DossierOnlineRequest {
        this.applicant = applicant
        return this
    }

    fun withDossierFee(dossierFeeId: List<String>?): DossierOnlineRequest {
        this.dossierFeeId = dossierFeeId
        return this
    }

    fun withDossierFormFile(dossierFormFileId: List<String>?): DossierOnlineRequest {
        this.dossierFormFileId = dossierFormFileId
        return this
    }

    fun withDossierPayment(dossierPaymentId: List<String>?): DossierOnlineRequest {
        this.dossierPaymentId = dossierPaymentId
        return this
    }

    fun withDossierReceivingKind(dossierReceivingKind: DossierReceivingKind?): DossierOnlineRequest {
        this.dossierReceivingKind = dossierReceivingKind
        return this
    }
}
